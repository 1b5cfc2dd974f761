/*
 * Stand-in for Gionee Amigo's offline game SDK (com.gionee.game.offlinesdk), which is not to be had.
 * A pay answers onFail unless the test switch stubs.Billing.paid is set; the quit dialog is
 * answered as a user who confirms.
 */
package com.gionee.game.offlinesdk;

import android.app.Activity;
import android.app.Application;

import stubs.Billing;

public class GamePlatform {
	private static GamePlatform platform;
	private static AppInfo appInfo;

	public static void init(Application application, AppInfo info) {
		appInfo = info;
	}

	public static GamePlatform getInstance() {
		if (platform == null) {
			platform = new GamePlatform();
		}
		return platform;
	}

	public void initPlugin(Activity activity, InitPluginCallback callback) {
		callback.onEvent(appInfo != null ? 0 : -1);
	}

	public void pay(Activity activity, final OrderInfo order, final PayCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid && order.cpOrderNum != null) {
					callback.onSuccess();
				} else {
					callback.onFail("-1", "用户取消支付");
				}
			}
		});
	}

	public void quitGame(Activity activity, final QuitGameCallback callback) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				callback.onQuit();
			}
		});
	}
}
