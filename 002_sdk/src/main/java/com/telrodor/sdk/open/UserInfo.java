package com.telrodor.sdk.open;

/**
 * The signed-in user, as the online plugin reports it.
 */
public class UserInfo {
	/**
	 * All three fields stay null until set, and nothing in this class checks them.
	 */
	private String uid, userName, token;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
