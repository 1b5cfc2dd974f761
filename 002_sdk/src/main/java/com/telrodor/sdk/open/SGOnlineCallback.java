package com.telrodor.sdk.open;

/**
 * Online pay result: 1 success, 2 failure, 3 cancelled.
 */
public interface SGOnlineCallback {
	/**
	 * cpOrderID is the game's own order ID, as set in OrderInfo.
	 */
	void sgOnlineCallback(int result, String sdkOrderID, String cpOrderID, String extendParam);
}
