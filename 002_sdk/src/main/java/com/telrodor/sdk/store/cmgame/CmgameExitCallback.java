/*
 * Forwards the answer from the China Mobile exit dialog to the game. A call named onConfirmExit
 * reports true to SGExitCallback, and a call to any other method on the proxy reports false.
 */
package com.telrodor.sdk.store.cmgame;

import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 退出游戏界面回调
 */
public class CmgameExitCallback implements InvocationHandler {
	private SGExitCallback sgExitCallback;
	
	public CmgameExitCallback(SGExitCallback sgExitCallback){
		this.sgExitCallback = sgExitCallback;
	}

	public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
		if ("onConfirmExit".equals(method.getName()))
			sgExitCallback.sgExitCallback(true);
		else
			sgExitCallback.sgExitCallback(false);
		return null;
	}
}
