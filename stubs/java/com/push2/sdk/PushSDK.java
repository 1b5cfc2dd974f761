/*
 * Stand-in for the Push2 billing SDK (com.push2.sdk), which is not to be had: init succeeds for a
 * cp id; a pay reports the prop, then fails with code 1 unless the test switch
 * stubs.Billing.paid is set, then succeeds.
 */
package com.push2.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import stubs.Billing;

public enum PushSDK {
	INSTANCE;

	public static void setDebugMode(boolean debug) {
	}

	public void init(Context context, String cpId, String cpKey, final PushListener.OnInitListener listener) {
		final Map<String, String> result = new HashMap<String, String>();
		result.put("cpId", cpId);
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if ("".equals(result.get("cpId"))) {
					result.put("code", "-1");
					listener.onFailure(result);
				} else {
					listener.onSuccess(result);
				}
			}
		});
	}

	public void pay(final String payCode, int payCount, String extendInfo, final PushListener.OnPropListener propListener,
			final PushListener.OnPayListener payListener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new HashMap<String, String>();
				result.put("payCode", payCode);
				if (Billing.paid) {
					propListener.onSuccess(result);
					payListener.onSuccess(result);
				} else {
					result.put("code", "1");
					result.put("msg", "未支付");
					propListener.onFailure(result);
					payListener.onFailure(result);
				}
			}
		});
	}
}
