/*
 * Stand-in for Baidu Duoku's single-game SDK (com.duoku.platform.single), which is not to be had:
 * init reports ready (function_code 5001), ads report ready (5002), and the exit dialog is
 * answered as a user who confirms (5003).
 */
package com.duoku.platform.single;

import android.app.Activity;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;

import stubs.Billing;

public class DKPlatform {
	private static DKPlatform platform;

	public static DKPlatform getInstance() {
		if (platform == null) {
			platform = new DKPlatform();
		}
		return platform;
	}

	private static void respond(final IDKSDKCallBack callback, final int functionCode) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				callback.onResponse("{\"function_code\":" + functionCode + "}");
			}
		});
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, DKCMMMData mmData, DKCMGBData gbData,
			IDKSDKCallBack callback) {
		respond(callback, 5001);
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		respond(callback, 5002);
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		respond(callback, 5003);
	}
}
