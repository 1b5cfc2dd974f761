/*
 * Stand-in for Bestpay's billing SDK (com.bestpay.billpay), which is not to be had.
 */
package com.bestpay.billpay.listener;

public interface PayCallback {
	void paySuccess(String orderNo);

	void payCancel(String orderNo);

	void payFailed(String orderNo, Integer code, String msg);
}
