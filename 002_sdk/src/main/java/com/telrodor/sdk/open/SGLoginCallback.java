package com.telrodor.sdk.open;

/**
 * Login result: 1 success, 2 failure, 3 cancelled; userInfo is null unless the login succeeded.
 */
public interface SGLoginCallback {
	void sgLoginCallback(int result, UserInfo userInfo, String errorCode, String errorMsg);
}
