package com.telrodor.sdk.open;

/**
 * Single pay result: 1 success, 2 failure, 3 cancelled or pending.
 */
public interface SGCallback {
	/**
	 * Stores may call this from a worker thread, not only the main thread.
	 */
	void sgCallback(int payResult, String payCode, String orderID, String errorInfo);
}
