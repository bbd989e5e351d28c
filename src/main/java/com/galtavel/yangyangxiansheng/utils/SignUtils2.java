package com.galtavel.yangyangxiansheng.utils;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request signatures of the Taobao (TOP), JD union and PDD gateways, and the decoding of
 * their responses. All three sort the parameters by name and join each name with its value
 * (name1value1name2value2..., leaving out the "sign" itself and parameters with no value); the
 * result is upper-case hex.
 */
public class SignUtils2 {

    /**
     * Taobao TOP: with "sign_method" "hmac", HMAC-MD5 of the joined parameters with the secret as
     * key; otherwise MD5 of secret + joined parameters + secret.
     */
    public static String signTaobao(Map<String, String> params, String secret) throws IOException {
        String joined = join(params);
        try {
            byte[] bytes;
            // Only the exact value "hmac" selects HMAC; a missing sign_method falls to the MD5
            // form.
            if ("hmac".equals(params.get("sign_method"))) {
                Mac mac = Mac.getInstance("HmacMD5");
                mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacMD5"));
                bytes = mac.doFinal(joined.getBytes("UTF-8"));
            } else {
                bytes = MessageDigest.getInstance("MD5")
                        .digest((secret + joined + secret).getBytes("UTF-8"));
            }
            return hex(bytes);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** JD union: MD5 of secret + joined parameters + secret, in the given charset. */
    public static String signJd(String charset, Map<String, String> params, String secret) {
        return md5(secret + join(params) + secret, charset);
    }

    /**
     * PDD: MD5 of client_secret + joined parameters + client_secret, in the given charset (UTF-8
     * when null).
     */
    public static String signPdd(Map<String, String> params, String charset, String secret) {
        return md5(secret + join(params) + secret, charset == null ? "UTF-8" : charset);
    }

    /** Turns the response's \\uXXXX escapes into the characters they stand for. */
    public static String decode(String response) {
        StringBuilder sb = new StringBuilder(response.length());
        int i = 0;
        while (i < response.length()) {
            char c = response.charAt(i);
            if (c == '\\' && i + 5 < response.length() && response.charAt(i + 1) == 'u'
                    && isHex(response, i + 2)) {
                // Each escape is one UTF-16 unit. A character outside the BMP arrives as two
                // escapes, and decoding both rebuilds the pair.
                sb.append((char) Integer.parseInt(response.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s, int start) {
        for (int i = start; i < start + 4; i++) {
            // Character.digit accepts both upper- and lower-case hex digits.
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    private static String join(Map<String, String> params) {
        // Sorted by String order, so "app_key" comes before "method" whatever the map's own order.
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            // Leaves out "sign", empty names, and null or empty values: {a=1, b=, sign=x} joins to
            // "a1".
            if (!"sign".equals(key) && key.length() > 0 && value != null && value.length() > 0) {
                sb.append(key).append(value);
            }
        }
        return sb.toString();
    }

    private static String md5(String text, String charset) {
        try {
            // An unknown charset name throws here and is wrapped as IllegalStateException.
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(charset)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
