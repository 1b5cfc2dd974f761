/*
 * Turns logout results from a listener built as a dynamic proxy into one SGLogoutCallback call:
 * onSuccess reports true, and onFailed reports false with args[0] as the message.
 */
package com.telrodor.sdk.online.quicksdk;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGLogoutCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * QuickSDK登出回掉
 */
public class QuickSDKLogoutNotifier implements InvocationHandler {

	private SGLogoutCallback sgLogoutCallback;

	public QuickSDKLogoutNotifier(SGLogoutCallback sgLogoutCallback) {
		this.sgLogoutCallback = sgLogoutCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		boolean result = true;
		String errorMsg = null;
		if ("onSuccess".equals(method.getName())) {
			Logger.d("TelroDorSDK", "QuickSDKLogoutNotifier -> Success.");
		} else if ("onFailed".equals(method.getName())) {
			result = false;
			// onFailed supplies the message at args[0] and a trace at args[1]; only the message is
			// forwarded.
			errorMsg = (String) args[0];
			Logger.d("TelroDorSDK", "Message:" + errorMsg + ",Trace:"
					+ args[1]);
			Logger.e("TelroDorSDK", "QuickSDKLogoutNotifier -> Failed.");
		}
		// Other method names fall through with true and a null message.
		sgLogoutCallback.sgLogoutCallback(result, errorMsg);
		return null;
	}
}
