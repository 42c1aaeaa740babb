/*
 * Hashes a string's UTF-8 bytes with MessageDigest and returns lowercase hex. md5 asks for "md5"
 * and sha for "sha"; Java resolves algorithm names without regard to case. The result is null for
 * null or blank input, or when the digest fails.
 */
package com.elvovia.rh.sdk.u;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**MD5 sha1*/
public class EncryptUtils {
	public static String md5(String string) {
		return encrypt(string, "md5");
	}

	public static String sha(String string) {
		return encrypt(string, "sha");
	}

	/**
	 * 私有MD5/sha加密
	 * 
	 * @param string
	 * @param type 摘要算法，为空时使用MD5
	 * @return 十六进制摘要，输入为空时返回null
	 */
	private static String encrypt(String string, String type) {
		if (string == null || string.trim().length() == 0)
			return null;
		String result = null;

		if (type == null || type.trim().length() == 0)
			type = "MD5";
		try {
			MessageDigest mDigest = MessageDigest.getInstance(type);
			mDigest.reset();
			mDigest.update(string.getBytes(Charset.forName("UTF-8")));
			result = hex(mDigest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static String hex(byte[] array) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			// OR-ing 0x100 forces three hex digits, so byte 0x0A gives "10a" and substring(1, 3)
			// keeps "0a" with its leading zero. Every byte yields exactly two characters, so MD5
			// gives 32.
			sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(
					1, 3));
		}
		return sb.toString();
	}
}
