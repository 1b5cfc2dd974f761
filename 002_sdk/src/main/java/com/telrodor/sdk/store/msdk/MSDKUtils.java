package com.telrodor.sdk.store.msdk;

import android.app.Activity;
import android.content.Intent;

import com.telrodor.sdk.core.Logger;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * MSDK's helpers: its debug log, the SHA-1 signature of the goods request, and the goods string.
 */
public class MSDKUtils {
	private final String tag;

	public MSDKUtils(Activity activity) {
		// E.g. for an activity class named MainActivity the tag is "MSDK MainActivity -> ".
		tag = "MSDK " + activity.getClass().getSimpleName() + " -> ";
	}

	public void logger2d(String msg) {
		Logger.d("TelroDorSDK", tag + msg);
	}

	public void logger2d(Intent intent) {
		Logger.d("TelroDorSDK", tag + (intent == null ? "null" : intent.toUri(0)));
	}

	/**
	 * The lower-case hex SHA-1 of the UTF-8 text.
	 */
	public String encodeBySHA(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
			// %02x prints negative bytes as two unsigned hex digits and keeps leading zeros, so
			// the result is always 40 characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/**
	 * key=value pairs sorted by key and joined with &amp;.
	 */
	public String mapToString(HashMap<String, String> map) {
		StringBuilder sb = new StringBuilder();
		// Keys sort in String order, e.g. {b=2, a=1} gives a=1&b=2; values are not encoded, a null
		// value prints as "null" and a null key throws.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
