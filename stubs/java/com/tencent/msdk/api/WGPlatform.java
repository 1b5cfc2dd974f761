/*
 * Stand-in for Tencent's MSDK sign-in (com.tencent.msdk), which is not to be had: a QQ login signs
 * the user in and is reported to the observer; the login record then holds the user.
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.consts.EPlatform;

import java.util.UUID;

import stubs.Billing;

public class WGPlatform {
	private static WGPlatformObserver observer;
	private static LoginRet record;

	public static Boolean IsDifferentActivity(Activity activity) {
		return false;
	}

	public static void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
		record = null;
	}

	public static void WGSetPermission(int permissions) {
	}

	public static void WGSetObserver(WGPlatformObserver platformObserver) {
		observer = platformObserver;
	}

	public static Boolean wakeUpFromHall(Intent intent) {
		return false;
	}

	public static void handleCallback(Intent intent) {
	}

	public static void WGLogin(EPlatform platform) {
		final LoginRet ret = new LoginRet();
		ret.flag = 0;
		ret.platform = platform.val();
		ret.open_id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		ret.payToken = UUID.randomUUID().toString().replace("-", "");
		record = ret;
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				observer.OnLoginNotify(ret);
			}
		});
	}

	public static int WGGetLoginRecord(LoginRet ret) {
		if (record != null) {
			ret.flag = record.flag;
			ret.platform = record.platform;
			ret.open_id = record.open_id;
			ret.payToken = record.payToken;
		}
		return ret.platform;
	}

	public static String WGGetPf(String gameCustomInfo) {
		return "desktop_m_qq-2001-android" + gameCustomInfo;
	}

	public static String WGGetPfKey() {
		return record != null ? record.payToken.substring(0, 8) : "";
	}

	public static void onRestart() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onDestory(Activity activity) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
