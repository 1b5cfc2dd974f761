/*
 * Stand-in for Meizu's offline game SDK (com.meizu.gamesdk), which is not to be had: a signed
 * single pay answers code 1 (not paid) unless the test switch stubs.Billing.paid is set, then 0;
 * there are no unconfirmed orders to re-deliver.
 */
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;

import stubs.Billing;

public class MzGameCenterPlatform {

	public static void init(Context context, String appId, String appKey) {
	}

	public static void orderQueryConfirm(Activity activity, MzPayListener listener) {
	}

	public static void singlePay(Activity activity, final Bundle payInfo, final MzPayListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid && payInfo.getString("sign") != null) {
					listener.onPayResult(0, payInfo, "支付成功");
				} else {
					listener.onPayResult(1, payInfo, "支付失败");
				}
			}
		});
	}
}
