/*
 * Stand-in for vivo's single-game pay SDK (com.vivo.sdkplugin, com.bbk.payment), which is not to be had.
 */
package com.bbk.payment.payment;

public interface OnVivoSinglePayResultListener {
	void payResult(String transNo, boolean pay_result, String result_code, String pay_msg);
}
