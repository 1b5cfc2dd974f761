/*
 * Turns init results from a listener built as a dynamic proxy into one SGInitCallback call:
 * onSuccess reports true, and onFailed reports false with its first argument as the message.
 */
package com.telrodor.sdk.online.quicksdk;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGInitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * QuickSDK初始化回调
 */
public class QuickSDKInitNotifier implements InvocationHandler {

	private SGInitCallback sgInitCallback;

	public QuickSDKInitNotifier(SGInitCallback sgInitCallback) {
		this.sgInitCallback = sgInitCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		boolean result = true;
		String errorMsg = null;
		if ("onSuccess".equals(method.getName())) {
			Logger.d("TelroDorSDK", "QuickSDKInitNotifier -> Success.");
		} else if ("onFailed".equals(method.getName())) {
			result = false;
			// onFailed supplies the message at args[0] and a trace at args[1]; both are logged,
			// but only the message is forwarded.
			errorMsg = (String) args[0];
			Logger.d("TelroDorSDK", "QuickSDKInitNotifier -> Message:"
					+ args[0] + ",Trace:" + args[1]);
			Logger.e("TelroDorSDK", "QuickSDKInitNotifier -> Failed.");
		}
		// Any other method name routed through the proxy also reaches here, with result true and a
		// null message.
		sgInitCallback.sgInitCallback(result, errorMsg);
		return null;
	}
}
