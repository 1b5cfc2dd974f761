/*
 * Stand-in for Anzhi's pay SDK (com.anzhi.djpay), which is not to be had: a pay answers code 2
 * (not paid) unless the test switch stubs.Billing.paid is set, then code 1, echoing the game's
 * order as callbackinfo.
 */
package com.anzhi.djpay.sdk;

import android.app.Activity;
import android.content.Context;

import com.anzhi.djpay.sdk.inter.AnzhiDjCallback;
import com.anzhi.djpay.sdk.item.CPDJInfo;

import org.json.JSONObject;

import java.util.UUID;

import stubs.Billing;

public class AnzhidjPay {
	private static AnzhidjPay pay;
	private AnzhiDjCallback callback;

	public static AnzhidjPay getInstance() {
		if (pay == null) {
			pay = new AnzhidjPay();
		}
		return pay;
	}

	public void azinitSDK(Activity activity, CPDJInfo info, AnzhiDjCallback callback) {
		this.callback = callback;
	}

	public void pay(Context context, String productName, float price, String productDesc, final String cpOrderId) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject();
					json.put("code", Billing.paid ? 1 : 2);
					json.put("callbackinfo", cpOrderId);
					json.put("orderId", UUID.randomUUID().toString().replace("-", ""));
					callback.onCallback(0, json.toString());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
