package com.telrodor.sdk.platform.dksingle;

import com.telrodor.sdk.open.SGExitCallback;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handles Duoku's exit dialog: function_code 5003 means the user confirmed the exit, any other
 * answer keeps the game open.
 */
public class DKSingleExitCallback implements InvocationHandler {
	private static final int EXIT_CONFIRMED = 5003;

	private SGExitCallback sgExitCallback;

	public DKSingleExitCallback(SGExitCallback sgExitCallback) {
		this.sgExitCallback = sgExitCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onResponse".equals(method.getName())) {
			// optInt gives 0 when function_code is missing, so such a reply counts as not
			// confirmed; text that is not JSON throws out of invoke.
			int functionCode = new JSONObject(String.valueOf(args[0])).optInt("function_code");
			// The game gets exactly one answer per onResponse.
			sgExitCallback.sgExitCallback(functionCode == EXIT_CONFIRMED);
		}
		return null;
	}
}
