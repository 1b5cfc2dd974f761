/*
 * Maps the store SDK's quit answer to the game's exit callback.
 */
package com.telrodor.sdk.store.amigo;

import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AmigoQuitGameCallback implements InvocationHandler {

	private SGExitCallback sgExitCallback;

	public AmigoQuitGameCallback(SGExitCallback sgExitCallback) {
		this.sgExitCallback = sgExitCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Only onQuit reports true; any other method invoked on the proxy reports false.
		if ("onQuit".equals(method.getName())) {
			sgExitCallback.sgExitCallback(true);
		} else {
			sgExitCallback.sgExitCallback(false);
		}
		return null;
	}

}
