/*
 * Hashes the email bytes followed by the password bytes, both UTF-8, with SHA-256 and returns the
 * 32-byte digest as 64 lowercase hex characters.
 */
package com.lanmelin.upairs.utils.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：以邮箱为盐的SHA-256摘要，输出小写十六进制。注册和登录用同一算法，服务器比较摘要
 */
public class PasswordEncryptor {

	public static String encrypt(String password, String email) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		try {
			digest.update(email.getBytes("UTF-8"));
			digest.update(password.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new NoSuchAlgorithmException(e.getMessage());
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// Masking with 0xff keeps bytes non-negative: byte -1 gives "ff" and byte 10 gives
			// "0a".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
