/*
 * Stand-in for Meitu's pay SDK (com.meitu.pay), which is not to be had: a pay for coins finishes
 * with status -150 (failed) unless the test switch stubs.Billing.paid is set, then 0.
 */
package com.meitu.pay;

import android.app.Activity;

import stubs.Billing;

public class MTPay {

	public static void wdPayForCoin(Activity activity, String productId, String orderId, final IPayProcessListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				listener.finishPayProcess(Billing.paid ? 0 : -150);
			}
		});
	}
}
