/*
 * Proxy handler for the SDK exit listener that turns its callback(status, message) call into a
 * true or false exit result; calls to any other method are ignored and return null.
 */
package com.telrodor.sdk.store.uc;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class UCExitCallback implements InvocationHandler {
	private SGExitCallback sgExitCallback;

	public UCExitCallback(SGExitCallback sgExitCallback) {
		this.sgExitCallback = sgExitCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("callback".equals(method.getName())) {

			int status = (Integer) args[0];
			// Only status 10 counts as confirmed exit; any other status is logged with its message
			// and reported as false.
			if (status == 10) {
				sgExitCallback.sgExitCallback(true);
			} else {
				Logger.e("TelroDorSDK", "UCInitExitCallBack -> statuscode：" + status + " msg：" + args[1]);
				sgExitCallback.sgExitCallback(false);
			}

		}
		return null;
	}

}
