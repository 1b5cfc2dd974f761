/*
 * Stand-in for UC's single-game SDK (cn.uc.gamesdk), which is not to be had: init reports to the
 * init listener; the exit dialog is answered as a user who confirms (10).
 */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import stubs.Billing;

public class UCGameSdk {
	private static UCGameSdk sdk;
	private Object initListener;

	public static UCGameSdk defaultSdk() {
		if (sdk == null) {
			sdk = new UCGameSdk();
		}
		return sdk;
	}

	/**
	 * type 0: the init listener; type 1: the pay listener.
	 */
	public void setCallback(int type, Object listener) {
		if (type == 0) {
			initListener = listener;
		}
	}

	public void init(Activity activity, Bundle params) {
		if (initListener instanceof UCCallbackListener) {
			((UCCallbackListener) initListener).callback(0, "初始化成功");
		}
	}

	public void exit(Activity activity, final UCCallbackListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				listener.callback(10, "退出游戏");
			}
		});
	}
}
