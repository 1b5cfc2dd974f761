package com.telrodor.sdk.open;

public interface SGInitCallback {
	/**
	 * QuickSDK's init notifier answers through this callback.
	 */
	void sgInitCallback(boolean result, String errorMsg);
}
