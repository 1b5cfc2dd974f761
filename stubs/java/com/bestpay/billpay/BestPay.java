/*
 * Stand-in for Bestpay's billing SDK (com.bestpay.billpay), which is not to be had: a pay answers
 * payFailed unless the test switch stubs.Billing.paid is set, then paySuccess.
 */
package com.bestpay.billpay;

import android.app.Activity;

import com.bestpay.billpay.listener.PayCallback;

import java.util.Map;

import stubs.Billing;

public class BestPay {
	private static BestPay bestPay;

	public static BestPay getInstance() {
		if (bestPay == null) {
			bestPay = new BestPay();
		}
		return bestPay;
	}

	public void pay(Activity activity, final Map<String, String> order, final PayCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				String orderNo = order.get("GOODSCODE") + System.currentTimeMillis();
				if (Billing.paid && !"".equals(order.get("MERCHANTID"))) {
					callback.paySuccess(orderNo);
				} else {
					callback.payFailed(orderNo, 1, "未支付");
				}
			}
		});
	}
}
