/*
 * Stand-in for the SGSP pay SDK (cn.ranfow.sgsplib), which is not to be had: a pay answers 2 (not
 * paid) unless the test switch stubs.Billing.paid is set, then 88888888, with the game's order.
 */
package cn.ranfow.sgsplib.core;

import android.app.Activity;

import stubs.Billing;

public class Pay {
	private static Pay pay;

	public static Pay getInstance(Activity activity) {
		if (pay == null) {
			pay = new Pay();
		}
		return pay;
	}

	public void doPay(String appId, String channelId, int price, final String orderId, final String extendParam, String appName,
			String paycode, final PayCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				callback.payCallback(Billing.paid ? 88888888 : 2, Billing.paid ? "支付成功" : "支付失败", orderId, extendParam);
			}
		});
	}
}
