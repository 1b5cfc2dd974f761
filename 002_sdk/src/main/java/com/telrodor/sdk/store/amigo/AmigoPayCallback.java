/*
 * Turns the store SDK's pay result into a charge report and a call to the game's SGCallback.
 */
package com.telrodor.sdk.store.amigo;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AmigoPayCallback implements InvocationHandler {

	private SGCallback sgCallback;
	
	public AmigoPayCallback(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Any method other than onSuccess or onFail keeps state 2 and a null result code, yet
		// still reports and calls back.
		int stateRet = 2;
		Integer pluginxResultState = null;
		String msg = "";
		if ("onSuccess".equals(method.getName())) {
			stateRet = 1;
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
		} else if ("onFail".equals(method.getName())) {
			// The failure code is converted through its string form, so any argument that prints
			// as an integer is accepted.
			pluginxResultState = Integer.valueOf(String.valueOf(args[0]));
			msg = (String) args[1];
		}
		PluginController.charge(
				SingleInner.getInstance().getOrderId(),
				"s_price_" + SingleInner.getInstance().getPrice(),
				"", pluginxResultState, SingleInner.getInstance().getExtendParam());
		
		sgCallback.sgCallback(stateRet, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), msg);
		return null;
	}

}
