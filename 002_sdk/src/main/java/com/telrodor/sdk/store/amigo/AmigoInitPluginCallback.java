/*
 * Logs the outcome of the store SDK's plugin initialisation. It receives every call made on the
 * init proxy but acts only on onEvent.
 */
package com.telrodor.sdk.store.amigo;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AmigoInitPluginCallback implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("onEvent".equals(method.getName())) {
			int arg = (Integer) args[0];
			// A first argument of 0 is logged as true and any other code as false.
			Logger.d("TelroDorSDK", "AmigoInitCallback：" + (arg == 0));
		}
		return null;
	}

}
