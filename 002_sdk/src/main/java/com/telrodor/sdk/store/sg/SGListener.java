/*
 * Handles every call made on the listener proxy built in SG.init and treats it as a billing
 * result. It maps the status in args[0] to SDK result codes, reports the charge to
 * PluginController with SingleInner's order id, "b_" plus the real code and the extend param, then
 * forwards the result to the SGCallback.
 */
package com.telrodor.sdk.store.sg;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SGListener implements InvocationHandler {
	private SGCallback sgCallback;
	private final int SUBSCRIBE_EXCEPTION = -1;
	private final int SUBSCRIBE_SUCCEED = 0;

	public SGListener(SGCallback sgCallback) {
		super();
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		String errorInfo = null;
		// Parsing via String.valueOf accepts either an Integer or a numeric String as the first
		// argument.
		int payResult = Integer.parseInt(String.valueOf(args[0]));
		int pluginxResultState = payResult;
		// Mapping happens only for "bilingCalback"; any other method passes its raw status along
		// with a null errorInfo.
		if (method.getName().equals("bilingCalback")) {
			// 0 maps to success, -1 to cancel with a fixed message, and any other value to failure
			// with args[3] as the message. The plugin state keeps its raw value except on success.
			if (payResult == SUBSCRIBE_SUCCEED) {
				errorInfo = "";
				payResult = Constants.RESULT_SUCCESS;
				pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
			} else if (payResult == SUBSCRIBE_EXCEPTION) {
				errorInfo = "订购异常";
				payResult = Constants.RESULT_CANCEL;
			} else {
				String errorCode = (String) args[3];
				errorInfo = errorCode;
				payResult = Constants.RESULT_FAILURE;
			}
		}
		PluginController.charge(
				SingleInner.getInstance().getOrderId(),
				"b_" + SingleInner.getInstance().getRealCode(),
				"",
				pluginxResultState,
				SingleInner.getInstance().getExtendParam());
		sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
		return null;
	}
}
