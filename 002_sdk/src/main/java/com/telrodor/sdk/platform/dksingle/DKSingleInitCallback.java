/*
 * Handles the SDK's init responses delivered through a proxy: the first argument of onResponse is
 * parsed as JSON, and a function_code of 5001 triggers DKSingle.initAds.
 */
package com.telrodor.sdk.platform.dksingle;

import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 多酷单机渠道初始化回调
 */
public class DKSingleInitCallback implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

		if ("onResponse".equals(method.getName())) {
			// A null argument becomes the text "null", which the JSON parse rejects; the catch
			// below logs the exception.
			String response = String.valueOf(args[0]);
			Logger.d("TelroDorSDK", "DKSingleInitCallback -> response:"
					+ response);
			try {
				JSONObject json = new JSONObject(response);
				int function_code = json.getInt("function_code");
				if (function_code == 5001) {
					DKSingle.getInstance().initAds();
				}
			} catch (Exception e) {
				TelrodorUtils.printExceptionLog(e);
			}
		}
		// Returns null for every method, and method names other than onResponse are ignored.
		return null;
	}
}
