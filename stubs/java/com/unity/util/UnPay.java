/*
 * Stand-in for ZMGame's pay SDK (com.unity), which is not to be had: a pay fails unless the test
 * switch stubs.Billing.paid is set, then succeeds.
 */
package com.unity.util;

import android.app.Activity;
import android.content.Context;

import stubs.Billing;

public class UnPay {

	public static void init(Context context) {
	}

	public static void pay(Activity activity, final String payCode, final PayCallBack callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					callback.onSuccess(payCode);
				} else {
					callback.onFail("支付失败");
				}
			}
		});
	}
}
