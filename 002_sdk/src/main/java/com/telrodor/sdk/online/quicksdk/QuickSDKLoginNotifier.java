/*
 * Turns login events from a listener built as a dynamic proxy into one SGLoginCallback call,
 * coding the outcome as 1 success, 2 failure or 3 cancel. On success, QuickSDKUtils converts the
 * raw user object in args[0] into a UserInfo using the stored activity; on failure, args[0] is the
 * message.
 */
package com.telrodor.sdk.online.quicksdk;

import android.app.Activity;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.UserInfo;
import com.telrodor.sdk.utils.quicksdk.QuickSDKUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * QuickSDK登录回掉
 */
public class QuickSDKLoginNotifier implements InvocationHandler {

	private Activity activity;
	private SGLoginCallback sgLoginCallback;

	public QuickSDKLoginNotifier(Activity activity,
			SGLoginCallback sgLoginCallback) {
		this.activity = activity;
		this.sgLoginCallback = sgLoginCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// 1 成功, 2 失败, 3 取消
		int result = 1;
		// Stays null unless onSuccess fires, so failure and cancel report no user.
		UserInfo userInfo = null;
		// Nothing assigns this, so the callback always receives a null error code.
		String errorCode = null;
		String errorMsg = null;
		if ("onSuccess".equals(method.getName())) {
			userInfo = new QuickSDKUtils().getUserInfoByQuickSDK(activity,
					args[0]);
			Logger.d("TelroDorSDK", "QuickSDKInitNotifier -> Success.");
		} else if ("onFailed".equals(method.getName())) {
			result = 2;
			errorMsg = (String) args[0];
			Logger.d("TelroDorSDK", "Message:" + errorMsg + ",Trace:"
					+ args[1]);
			Logger.e("TelroDorSDK", "QuickSDKInitNotifier -> Failed.");
		} else if ("onCancel".equals(method.getName())) {
			result = 3;
			Logger.d("TelroDorSDK", "QuickSDKInitNotifier -> Cancel.");
		}
		// Method names other than the three handled fall through with result 1 and a null user.
		sgLoginCallback.sgLoginCallback(result, userInfo, errorCode, errorMsg);
		return null;
	}
}
