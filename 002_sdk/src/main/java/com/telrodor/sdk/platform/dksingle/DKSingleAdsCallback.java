package com.telrodor.sdk.platform.dksingle;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Logs Duoku's answer to the ads init.
 */
public class DKSingleAdsCallback implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Only onResponse is logged, with args[0] as given; every call returns null.
		if ("onResponse".equals(method.getName())) {
			Logger.d("TelroDorSDK", "DKSingleAdsCallback -> " + args[0]);
		}
		return null;
	}
}
