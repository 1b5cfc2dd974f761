/*
 * Stand-in for the IAppPay SDK (com.iapppay), which is not to be had: a pay answers code 4 (not
 * paid) unless the test switch stubs.Billing.paid is set, then 0 with the signed order back as
 * the sign value.
 */
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

import stubs.Billing;

public class IAppPay {

	public static void init(Activity activity, int orientation, String appId, String clientId, String clientSecret) {
	}

	public static void startPay(Activity activity, final String transdata, final IPayResultCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					callback.onPayResult(0, transdata, "支付成功");
				} else {
					callback.onPayResult(4, null, "支付失败");
				}
			}
		});
	}
}
