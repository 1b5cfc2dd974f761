/*
 * Stand-in for China Unicom Wo Music's balance payment SDK (com.asiainfo, com.ailk), which is not
 * to be had: a payment fails ("1001") unless the test switch stubs.Billing.paid is set, then
 * succeeds; an unsubscription succeeds ("操作成功").
 */
package com.asiainfo.android.wo.bp;

import android.app.Activity;
import android.content.Context;

import com.ailk.openplatform.entitys.OpenConsumer;
import com.asiainfo.android.wo.bp.callback.IPaymentCallback;
import com.asiainfo.android.wo.bp.constant.ChargeType;

import stubs.Billing;

public class BalancePaymentSDK {

	public static void init(Context context, OpenConsumer consumer, String apiHost, String appName, String partnerName,
			String serverPhone) {
	}

	private static void answer(final IPaymentCallback callback, final String orderId) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					callback.onSuccess("0000", orderId);
				} else {
					callback.onFailed("1001", "用户取消支付");
				}
			}
		});
	}

	public static void payWithoutCode(Activity activity, String productId, String productName, String orderId, double price,
			int timeOut, IPaymentCallback callback) {
		answer(callback, orderId);
	}

	public static void payWithCode(Activity activity, String productId, String productName, String orderId, double price,
			int timeOut, ChargeType chargeType, IPaymentCallback callback) {
		answer(callback, orderId);
	}

	public static void unSubWithCode(Activity activity, String productId, String productName, String orderId,
			ChargeType chargeType, int timeOut, final IPaymentCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				callback.onFailed("0000", "操作成功");
			}
		});
	}
}
