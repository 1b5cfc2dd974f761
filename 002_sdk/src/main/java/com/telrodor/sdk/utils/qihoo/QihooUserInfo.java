package com.telrodor.sdk.utils.qihoo;

import org.json.JSONObject;

/**
 * The 360 user behind an access token, as the game's app server returns it.
 */
public class QihooUserInfo {
	private String id;
	private String name;

	/**
	 * Reads {"id":"…","name":"…"}; null when the text is not such an object.
	 */
	public static QihooUserInfo parseJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			QihooUserInfo userInfo = new QihooUserInfo();
			// Missing fields become "", so an object without id parses to a non-null but not valid
			// user.
			userInfo.id = object.optString("id", "");
			userInfo.name = object.optString("name", "");
			return userInfo;
		} catch (Exception e) {
			// Null input and text that is not a JSON object both end here.
			return null;
		}
	}

	public boolean isValid() {
		return id != null && !id.isEmpty();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
