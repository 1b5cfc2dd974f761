/*
 * Turns the payment SDK's result callback into a charge report to PluginController and a result
 * for the game's SGCallback. The result defaults to failure unless the SDK reports success or
 * cancel.
 */
package com.telrodor.sdk.store.anzhi;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class AnzhiDjCallback implements InvocationHandler {
	private SGCallback sgCallback;
	
	public AnzhiDjCallback(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// args[0] is unboxed for every proxied method, so each call must pass an Integer first.
		// Only onCallback with result 0 is parsed, and any other call still reports a failure
		// below.
		int result = (Integer) args[0];

		Integer resultState = null;
		int state = Constants.RESULT_FAILURE;
		String orderId = null;
		String chargeId = null;
		if ("onCallback".equals(method.getName()) && result == 0) {
			JSONObject json = new JSONObject(String.valueOf(args[1]));
			int code = json.optInt("code");
			chargeId = json.optString("callbackinfo");
			orderId = json.optString("orderId");
			// code 1 is success and also sets the plugin success state. code 3 is a cancel with
			// resultState left null, and any other code stays a failure.
			if(code == 1) {
				resultState = Constants.RESULT_PLUGINX_SUCCESS;
				state = Constants.RESULT_SUCCESS;
			} else if(code == 3) {
				state = Constants.RESULT_CANCEL;
			}
		}
		
		// Both reports run on every invocation, and chargeId and orderId stay null unless the
		// payload was parsed. The price label is F_price_ plus the text stored by Anzhi.payment,
		// for example F_price_6.0.
		PluginController.charge(chargeId, "F_price_" + SingleInner.getInstance().getPrice(), orderId,
				resultState, SingleInner.getInstance().getExtendParam());
		sgCallback.sgCallback(state, SingleInner.getInstance().getPayCode(), chargeId, "");
		
		return null;
	}

}
