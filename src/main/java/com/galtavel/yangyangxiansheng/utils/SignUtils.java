package com.galtavel.yangyangxiansheng.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The VIP (vipapis) gateway's request signature: the system parameters sorted by name (the caller's
 * map is sorted), each name followed by its value, then the request body; HMAC-MD5 of that with
 * the app secret as key, in upper-case hex.
 */
public class SignUtils {

    /** name1value1name2value2... in the map's order. */
    public static String concatParams(Map<String, String> params) {
        // No separator: {a=1, b=2} gives "a1b2". It follows the map's iteration order, so pass a
        // sorted map.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        return sb.toString();
    }

    /** HMAC-MD5 of the UTF-8 text with the UTF-8 secret as key. */
    public static byte[] hmacSign(String text, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacMD5"));
            return mac.doFinal(text.getBytes("UTF-8"));
        } catch (Exception e) {
            // Every Java platform provides HmacMD5 and UTF-8, so no checked exception is passed to
            // callers.
            throw new IllegalStateException(e);
        }
    }

    /** Upper-case hex of the bytes. */
    public static String encodeSign(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff stops negative bytes from sign-extending, and %02X pads to two digits, so 16
            // MD5 bytes give 32 chars.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** name1=value1&name2=value2... with the values URL-encoded in UTF-8. */
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // '&' goes only between pairs: {a=1, b=2} gives "a=1&b=2". Names are not encoded, only
            // values.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
