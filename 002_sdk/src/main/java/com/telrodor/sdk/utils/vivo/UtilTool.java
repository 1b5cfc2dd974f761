package com.telrodor.sdk.utils.vivo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Checks on vivo's order request and on the order server's reply.
 */
public class UtilTool {

	public static boolean checkStringIsNull(String text) {
		// Text of spaces only counts as empty too.
		return text == null || text.trim().isEmpty();
	}

	/**
	 * Whether the reply's signature is vivo's MD5 signature of its other fields with signKey.
	 */
	public static boolean checkSignature(String replyJson, String signKey) throws Exception {
		JSONObject reply = new JSONObject(replyJson);
		Map<String, String> fields = new HashMap<String, String>();
		for (Iterator<String> keys = reply.keys(); keys.hasNext();) {
			String key = keys.next();
			// Numbers and booleans are read as their text; signature goes into the map too, and
			// getVivoSign skips it.
			fields.put(key, reply.getString(key));
		}
		// Exact, case-sensitive compare with lower-case hex; a reply without signature never
		// matches.
		return VivoSignUtils.getVivoSign(fields, signKey).equals(fields.get("signature"));
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
