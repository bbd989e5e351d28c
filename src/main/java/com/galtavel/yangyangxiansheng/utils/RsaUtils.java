package com.galtavel.yangyangxiansheng.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a server's public key.
 */
public class RsaUtils {

    private static final String TAG = "RsaUtils";
    /** The most plain bytes one PKCS#1 v1.5 block of a 1024-bit key holds (128 - 11). */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Encrypts the UTF-8 bytes of data with the Base64 X.509 public key, RSA/ECB/PKCS1Padding, in
     * blocks of at most 117 bytes, and returns the joined cipher blocks in Base64 (no line breaks).
     * Returns null when the key or the cipher fails.
     */
    public static String encrypt(String data, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Blocks count bytes, not chars: a Chinese character is three UTF-8 bytes.
            byte[] plain = data.getBytes("UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each block is encrypted alone and padded to the key size. 300 plain bytes make 3
            // blocks (117 + 117 + 66), which give 3 × 128 = 384 cipher bytes with a 1024-bit key.
            // Empty data gives no blocks and returns "".
            for (int offset = 0; offset < plain.length; offset += MAX_ENCRYPT_BLOCK) {
                int length = Math.min(MAX_ENCRYPT_BLOCK, plain.length - offset);
                // doFinal resets the cipher, so the same instance serves the next block.
                out.write(cipher.doFinal(plain, offset, length));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e(TAG, "encrypt: " + e);
            return null;
        }
    }
}
