package com.telrodor.sdk.utils.vivo;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * vivo's MD5 signature: the non-empty parameters, except signature and signMethod, sorted by name
 * as name=value joined with &amp;, then &amp; and the MD5 of the sign key; the MD5 of all that.
 */
public class VivoSignUtils {

	public static String getVivoSign(Map<String, String> params, String signKey) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			// Empty and null values are left out, so an added empty field does not change the
			// signature.
			if (entry.getValue() == null || entry.getValue().isEmpty() || "signature".equals(entry.getKey())
					|| "signMethod".equals(entry.getKey())) {
				continue;
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		// E.g. {b=2, a=1} with key k signs md5("a=1&b=2&" + md5("k")); with no parameters it is
		// md5(md5(key)).
		return md5(sb.append(md5(signKey)).toString());
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// Every Java platform must provide MD5 and UTF-8, so this is not expected.
			throw new IllegalStateException(e);
		}
	}
}
