/*
 * Stand-in for AppChina's pay SDK (com.yyh.sdk), which is not to be had: a pay answers
 * onPayFaild unless the test switch stubs.Billing.paid is set, then onPaySuccess.
 */
package com.yyh.sdk;

import android.app.Activity;

import stubs.Billing;

public class YYHSDKAPI {

	public static void setDebugModel(boolean debug) {
	}

	public static void startSplash(Activity activity, int orientation, int millis) {
	}

	public static void singleInit(Activity activity, CPInfo cpInfo, AccountCallback accountCallback) {
	}

	public static void startPay(Activity activity, final PayParams params, final PayResultCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid && params.cporderid != null) {
					callback.onPaySuccess(0, params.cporderid);
				} else {
					callback.onPayFaild(4, "用户取消支付");
				}
			}
		});
	}
}
