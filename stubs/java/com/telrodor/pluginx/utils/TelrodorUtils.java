/*
 * Stand-in for the maker's pluginx library (com.telrodor.pluginx), which is not to be had:
 * small helpers the SDK and its plugins share.
 */
package com.telrodor.pluginx.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class TelrodorUtils {
	private static final SecureRandom random = new SecureRandom();

	private TelrodorUtils() {
	}

	public static void printExceptionLog(Throwable e) {
		Log.e("TelroDorSDK", Log.getStackTraceString(e));
	}

	/**
	 * "0aff" gives {0x0a, (byte) 0xff}.
	 */
	public static byte[] hex2Byte(String hex) {
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}

	/**
	 * A random string of length characters: digits only when onlyNumber, else digits and letters.
	 */
	public static String genRandString(int length, boolean onlyNumber) {
		String chars = onlyNumber ? "0123456789" : "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/**
	 * The lower-case hex MD5 of the UTF-8 text.
	 */
	public static String enMd5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/**
	 * True when the file telrodor.print on external storage asks for debug logging.
	 */
	public static boolean printFileExist() {
		return new File(Environment.getExternalStorageDirectory(), "telrodor.print").exists();
	}
}
