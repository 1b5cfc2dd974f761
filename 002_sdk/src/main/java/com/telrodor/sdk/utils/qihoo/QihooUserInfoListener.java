package com.telrodor.sdk.utils.qihoo;

/**
 * Implemented by callers of QihooUserInfoTask.doRequest.
 */
public interface QihooUserInfoListener {
	/**
	 * Called on the main thread with the user, or null when the app server gave none.
	 */
	void onGotUserInfo(QihooUserInfo userInfo);
}
