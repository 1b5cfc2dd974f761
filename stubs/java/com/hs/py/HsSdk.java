/*
 * Stand-in for HS's billing SDK (com.hs.py), which is not to be had: a pay answers
 * onHsBuyProductFaild unless the test switch stubs.Billing.paid is set, then onHsBuyProductOK.
 */
package com.hs.py;

import android.content.Context;

import java.util.Map;

import stubs.Billing;

public class HsSdk {
	private static HsSdk sdk;

	public static HsSdk getInstance() {
		if (sdk == null) {
			sdk = new HsSdk();
		}
		return sdk;
	}

	public void i(Context context, String partnerId, String appId, String qn, String extra) {
	}

	public void p(Context context, final Map<String, String> order, final HsCallback callback, boolean confirm) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					callback.onHsBuyProductOK(order.get("appFeeId"), "0");
				} else {
					callback.onHsBuyProductFaild(order.get("appFeeId"), "1");
				}
			}
		});
	}
}
