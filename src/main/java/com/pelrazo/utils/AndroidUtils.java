package com.pelrazo.utils;

import java.security.MessageDigest;

public class AndroidUtils {

	/**
	 * The MD5 digest of the UTF-8 text as 32 lower-case hex digits.
	 */
	public static String getMd5(String text) {
		StringBuilder hex = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0 to 255, so a byte of -1 prints "ff", not
				// "ffffffff".
				hex.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			// An error, such as null text, yields an empty string rather than an exception.
			e.printStackTrace();
		}
		return hex.toString();
	}
}
