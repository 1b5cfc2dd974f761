package com.telrodor.sdk.store.egame;

import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handles Egame's exit dialog: "exit" confirms the exit, any other answer keeps the game open.
 */
public class EgameExitListenner implements InvocationHandler {
	private SGExitCallback sgExitCallback;

	public EgameExitListenner(SGExitCallback sgExitCallback) {
		this.sgExitCallback = sgExitCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Every call on the proxy answers the game once: true only for exit, false for any other
		// method name.
		sgExitCallback.sgExitCallback("exit".equals(method.getName()));
		return null;
	}
}
