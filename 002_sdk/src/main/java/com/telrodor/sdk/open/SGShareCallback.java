package com.telrodor.sdk.open;

/**
 * The game gets this once per share attempt, with the share way that was used.
 */
public interface SGShareCallback {
	void sgShareCallback(boolean isShare, String errno, String errmsg, String shareWay);
}
