/*
 * Stand-in for Jolo's pay agent (com.jolopay.agent), which is not to be had: a pay answers the
 * handler with a Bundle of strings, result_code "1" (not paid) unless the test switch
 * stubs.Billing.paid is set, then "0".
 */
package com.jolopay.agent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import stubs.Billing;

public class JoloPayAgent {

	public static void onCreate(Context context, int showPayWait) {
	}

	public static void onResume() {
	}

	public static void onDestroy() {
	}

	public static void operatorPay(Context context, String cpOrderId, String productId, String payName, int priceFen, String extra1,
			String extra2, String extra3, Handler handler) {
		Bundle result = new Bundle();
		result.putString("app_order_id", cpOrderId);
		result.putString("pay_amount", String.valueOf(priceFen));
		result.putString("result_code", Billing.paid ? "0" : "1");
		result.putString("result_msg", Billing.paid ? "支付成功" : "支付失败");
		handler.sendMessage(handler.obtainMessage(0, result));
	}
}
