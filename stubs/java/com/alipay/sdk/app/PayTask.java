/*
 * Stand-in for Alipay's pay SDK (com.alipay.sdk.app), which is not to be had: pay blocks as the
 * vendor's screen does and returns the result text, "6001" (the user left) unless the test
 * switch stubs.Billing.paid is set, then "9000" for a signed order.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import stubs.Billing;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		boolean signed = payInfo.contains("&sign=\"") && !payInfo.contains("&sign=\"\"");
		if (Billing.paid && signed) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
