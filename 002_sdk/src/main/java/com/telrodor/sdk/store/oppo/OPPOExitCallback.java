package com.telrodor.sdk.store.oppo;

import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handles OPPO's exit dialog: exitGame means the user confirmed the exit.
 */
public class OPPOExitCallback implements InvocationHandler {
	private SGExitCallback sgExitCallback;

	public OPPOExitCallback(SGExitCallback sgExitCallback) {
		this.sgExitCallback = sgExitCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Any other method name answers false; every call on the proxy answers the game once.
		sgExitCallback.sgExitCallback("exitGame".equals(method.getName()));
		return null;
	}
}
