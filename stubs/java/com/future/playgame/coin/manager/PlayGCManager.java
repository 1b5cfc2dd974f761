/*
 * Stand-in for the PlayGC coin pay SDK (com.future.playgame.coin), which is not to be had: a pay
 * answers 9022 (failed) unless the test switch stubs.Billing.paid is set, then 9021 with the
 * order number.
 */
package com.future.playgame.coin.manager;

import android.content.Context;

import com.future.playgame.coin.listenter.PlayGCInitSDKListener;
import com.future.playgame.coin.listenter.PlayGCPayListener;

import stubs.Billing;

public class PlayGCManager {
	private static PlayGCManager manager;

	public static PlayGCManager instance() {
		if (manager == null) {
			manager = new PlayGCManager();
		}
		return manager;
	}

	public void initSDK(Context context, PlayGCInitSDKListener listener) {
		listener.onInitRstCode(9009);
	}

	public void closeSDK() {
	}

	/**
	 * params: payType, orderId, appId, appName, appKey, goodsName, goodsNum, goodsPrice, goodsId,
	 * payDesc.
	 */
	void intentPayActivity(final PlayGCPayListener listener, final Object... params) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					listener.onPayResult(9021, params[1]);
				} else {
					listener.onPayResult(9022, "支付失败");
				}
			}
		});
	}
}
