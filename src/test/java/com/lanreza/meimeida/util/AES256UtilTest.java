/*
 * Checks AES256Util.encrypt against the JDK's AES/CBC/PKCS5Padding: the sent text is
 * Base64-decoded and decrypted with the 32-byte key, using its first 16 bytes as the IV.
 */
package com.lanreza.meimeida.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AES256UtilTest {

    /** The phone number sent at SMS login decrypts on the server side with the issued key. */
    @Test
    public void encryptedTextDecryptsWithTheIssuedKey() throws Exception {
        // 32 ASCII characters give 32 UTF-8 bytes, which is an AES-256 key length.
        String encKey = "0123456789abcdefghijklmnopqrstuv";
        String sent = new AES256Util(encKey).encrypt("13800138000");

        byte[] key = encKey.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // IvParameterSpec(key, 0, 16) takes bytes 0 to 15 of the key as the IV.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
        assertEquals("13800138000",
                new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));
    }
}
