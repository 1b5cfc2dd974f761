/*
 * Stand-in for Wandoujia's Mario game SDK (com.wandoujia.mariosdk), which is not to be had: a
 * single pay finishes unpaid unless the test switch stubs.Billing.paid is set, with the game's
 * order number and amount.
 */
package com.wandoujia.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnSinglePayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;

import stubs.Billing;

public class WandouGamesApi {

	public static class Builder {
		public Builder(Context context, long appKey, String securityKey) {
		}

		public WandouGamesApi create() {
			return new WandouGamesApi();
		}
	}

	public static void initPlugin(Context context, long appKey, String securityKey) {
	}

	public void setLogEnabled(boolean enabled) {
	}

	public void init(Activity activity) {
	}

	public void singlePay(Activity activity, String productName, final long money, final String outTradeNo,
			final OnSinglePayFinishedListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				listener.onPayFinished(new PayResult(Billing.paid, outTradeNo, money));
			}
		});
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}
}
