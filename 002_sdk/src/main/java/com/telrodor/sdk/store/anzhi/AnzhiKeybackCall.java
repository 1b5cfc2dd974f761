/*
 * Logs the first argument of the SDK's KeybackCall and ignores every other method, returning null
 * in each case.
 */
package com.telrodor.sdk.store.anzhi;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AnzhiKeybackCall implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if("KeybackCall".equals(method.getName())) {
			Logger.d("TelroDorSDK", "AnzhiKeybackCall.invoke() -> " + args[0]);
		}
		return null;
	}

}
