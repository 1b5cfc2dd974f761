/*
 * Stand-in for the QuickSDK library (com.quicksdk), which is not to be had: a pay fails unless the
 * test switch stubs.Billing.paid is set, then succeeds with a QuickSDK order id.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

import stubs.Billing;

public class Payment {
	private static final Payment payment = new Payment();

	public static Payment getInstance() {
		return payment;
	}

	public void pay(Activity activity, final OrderInfo order, GameRoleInfo role) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString().replace("-", ""), order.getCpOrderID(),
							order.getExtrasParams());
				} else {
					QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "支付失败", "");
				}
			}
		});
	}
}
