/*
 * Stand-in for Meizu's offline game SDK (com.meizu.gamesdk), which is not to be had.
 */
package com.meizu.gamesdk.utils;

import java.security.MessageDigest;

public class MD5Utils {

	/**
	 * The lower-case hex MD5 of the UTF-8 text.
	 */
	public static String sign(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
