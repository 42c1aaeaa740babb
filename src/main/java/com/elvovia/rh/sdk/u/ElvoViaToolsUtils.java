package com.elvovia.rh.sdk.u;

import java.nio.charset.StandardCharsets;

public class ElvoViaToolsUtils {

	/**
	 * The hex digits of the string's UTF-8 bytes.
	 */
	public static String encodeHex(String str) {
		StringBuilder sb = new StringBuilder();
		for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
