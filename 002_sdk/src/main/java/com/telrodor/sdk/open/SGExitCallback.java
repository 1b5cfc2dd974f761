package com.telrodor.sdk.open;

/**
 * Exit dialog result: true when the user confirms the exit.
 */
public interface SGExitCallback {
	/**
	 * QuickSDK passes true only when its exit notifier reports onSuccess.
	 */
	void sgExitCallback(boolean isExit);
}
