/*
 * Encrypts a text of over 250 characters through RsaUtils.encrypt with a fresh 1024-bit RSA key.
 * The Base64 result is then decrypted block by block with the private key and compared with the
 * input.
 */
package com.galtavel.yangyangxiansheng.utils;

import android.util.Base64;

import com.galtavel.yangyangxiansheng.AppTest;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;

public class RsaUtilsTest extends AppTest {

    /** A text longer than one 117-byte block comes out as whole 128-byte blocks that decrypt back. */
    @Test
    public void encryptsLongTextInBlocks() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        StringBuilder text = new StringBuilder("mobile:13800000000,password:");
        // The loop adds "密码" (6 bytes in UTF-8) and "abc" (3) until the text passes 250
        // characters, far over the 117 bytes one PKCS#1 block of a 1024-bit key holds.
        while (text.length() < 250) {
            text.append("密码abc");
        }

        byte[] encrypted = Base64.decode(RsaUtils.encrypt(text.toString(), publicKey), Base64.DEFAULT);

        assertEquals(0, encrypted.length % 128);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Each 128-byte block is decrypted alone and the outputs joined, which gives the text back
        // only if encrypt cut it into pieces and encrypted them in order.
        for (int offset = 0; offset < encrypted.length; offset += 128) {
            plain.write(cipher.doFinal(encrypted, offset, 128));
        }
        assertEquals(text.toString(), plain.toString("UTF-8"));
    }
}
