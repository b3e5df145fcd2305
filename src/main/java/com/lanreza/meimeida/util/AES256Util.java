package com.lanreza.meimeida.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts login fields with the 32-character key the server issues (encKey): AES/CBC/PKCS5Padding,
 * key = the key's 32 UTF-8 bytes, IV = its first 16 bytes, output in standard Base64 on one line.
 */
public class AES256Util {

	private final SecretKeySpec keySpec;
	private final IvParameterSpec ivSpec;

	public AES256Util(String key) {
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		keySpec = new SecretKeySpec(keyBytes, "AES");
		ivSpec = new IvParameterSpec(keyBytes, 0, 16);
	}

	public String encrypt(String str) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		return Base64.encodeToString(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}
