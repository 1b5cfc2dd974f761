/*
 * Stand-in for JR's micro-payment SDK (com.android.b.payment), which is not to be had: a pay
 * answers event 51 (not paid) unless the test switch stubs.Billing.paid is set, then 50.
 */
package com.android.b.payment;

import android.content.Context;

import stubs.Billing;

public class PaymentLib {
	private static PaymentLib lib;

	public static PaymentLib getInstance() {
		if (lib == null) {
			lib = new PaymentLib();
		}
		return lib;
	}

	public void initSDK(Context context, String channel) {
	}

	public void mircoPay(Context context, String orderId, String productId, String userId, final MircoPaymentListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					listener.onPayEvent(50, 0);
				} else {
					listener.onPayEvent(51, 1);
				}
			}
		});
	}

	public void onResume(Context context) {
	}

	public void onPause(Context context) {
	}
}
