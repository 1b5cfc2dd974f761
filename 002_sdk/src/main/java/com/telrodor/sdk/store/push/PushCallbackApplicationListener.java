/*
 * Handles calls on the push SDK's application-listener proxy: a call named finish is logged, and
 * every call returns null.
 */
package com.telrodor.sdk.store.push;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PushCallbackApplicationListener implements InvocationHandler {
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("finish".equals(method.getName())){
			Logger.d("TelroDorSDK", "PushCallbackApplicationListener.finish() -> Finish.");
		}
		
		return null;
	}
	
}
