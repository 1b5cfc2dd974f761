/*
 * Stand-in for OPPO's game centre SDK (com.nearme.game.sdk), which is not to be had: a single pay
 * fails with 1001 unless the test switch stubs.Billing.paid is set, then succeeds; the exit
 * dialog is answered as a user who confirms.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import stubs.Billing;

public class GameCenterSDK {
	private static GameCenterSDK sdk;

	public static void init(GameCenterSettings settings, Context context) {
		sdk = new GameCenterSDK();
	}

	public static GameCenterSDK getInstance() {
		return sdk;
	}

	public void doSinglePay(Context context, PayInfo payInfo, final SinglePayCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					callback.onSuccess("支付成功");
				} else {
					callback.onFailure("支付失败", 1001);
				}
			}
		});
	}

	public void onExit(Activity activity, final GameExitCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				callback.exitGame();
			}
		});
	}

	public void onResume(Activity activity) {
	}

	public void onPause() {
	}
}
