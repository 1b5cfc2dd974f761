/*
 * Starts login once the user-center SDK reports that its init has finished.
 */
package com.telrodor.sdk.store.anzhi;

import android.os.Message;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AnzhiInitSDKCallback implements InvocationHandler {
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] objects)
			throws Throwable {
		// The name must match the SDK's method spelling exactly. handleMessage is called directly
		// instead of posting, so login runs synchronously on whatever thread the SDK calls back
		// on.
		if("initSdkCallcack".equals(method.getName())) {
			Message msg = Anzhi.getInstance().handler.obtainMessage(Anzhi.getInstance().HANDLER_LOGIN);
			Anzhi.getInstance().handler.handleMessage(msg);
		}
		return null;
	}

}
