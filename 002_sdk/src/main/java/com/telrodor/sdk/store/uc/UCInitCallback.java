/*
 * Proxy handler for the SDK init listener that only logs the status and message of each callback
 * call and returns null for every method.
 */
package com.telrodor.sdk.store.uc;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class UCInitCallback implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("callback".equals(method.getName())) {
			Logger.d("TelroDorSDK", "UCInitCallback -> statuscode：" + args[0] + " msg:" + args[1]);
		}
		return null;
	}

}
