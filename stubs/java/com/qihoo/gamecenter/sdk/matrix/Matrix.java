/*
 * Stand-in for the 360 game centre SDK (com.qihoo.gamecenter.sdk), which is not to be had: it
 * answers each intent by its function_code. A login signs the user in with a new access token; a
 * pay answers error_code 1 (not paid) unless the test switch stubs.Billing.paid is set, then 0;
 * the exit dialog is answered as a user who confirms; a share needs a title and a description.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

import java.util.UUID;

import stubs.Billing;

public class Matrix {
	private static final int LOGIN = 257, PAY = 1025, EXIT = 2050, SHARE = 2069, WEIXIN_SHARE = 2070;

	public static void init(Activity activity) {
	}

	public static void destroy(Context context) {
	}

	/**
	 * The app key the manifest declares (meta-data QHOPENSDK_APPKEY).
	 */
	public static String getAppKey(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("QHOPENSDK_APPKEY");
		} catch (Exception e) {
			return null;
		}
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		dispatch(intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		dispatch(intent, callback);
	}

	private static void dispatch(final Intent intent, final IDispatcherCallback callback) {
		final int functionCode = intent.getIntExtra("function_code", 0);
		if (functionCode == WEIXIN_SHARE) {
			Log.i("TelroDorSDK", "Matrix -> WeChat share entry handled: " + intent.getComponent());
			return;
		}
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				try {
					callback.onFinished(answer(functionCode, intent));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	private static String answer(int functionCode, Intent intent) throws Exception {
		JSONObject json = new JSONObject();
		switch (functionCode) {
		case LOGIN:
			json.put("errno", 0);
			json.put("data", new JSONObject().put("access_token", UUID.randomUUID().toString().replace("-", "")));
			break;
		case PAY:
			boolean paid = Billing.paid && intent.getStringExtra("qihoo_user_id") != null;
			json.put("error_code", paid ? 0 : 1);
			json.put("error_msg", paid ? "支付成功" : "支付失败");
			break;
		case EXIT:
			json.put("which", 2);
			break;
		case SHARE:
			boolean shared = intent.getStringExtra("share_title") != null && intent.getStringExtra("share_desc") != null;
			json.put("errno", shared ? "1" : "-1");
			json.put("shared", shared);
			json.put("errmsg", shared ? "" : "分享内容不完整");
			json.put("share_way", "weixin");
			break;
		default:
			json.put("errno", -1);
		}
		return json.toString();
	}
}
