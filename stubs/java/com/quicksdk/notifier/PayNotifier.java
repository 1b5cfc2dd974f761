/*
 * Stand-in for the QuickSDK library (com.quicksdk), which is not to be had.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

	void onCancel(String cpOrderID);

	void onFailed(String cpOrderID, String message, String trace);
}
