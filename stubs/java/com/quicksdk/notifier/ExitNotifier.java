/*
 * Stand-in for the QuickSDK library (com.quicksdk), which is not to be had.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
