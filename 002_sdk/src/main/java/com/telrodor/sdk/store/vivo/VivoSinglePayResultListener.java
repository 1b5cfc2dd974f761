/*
 * Receives every call made on the proxy that Vivo.init registers as vivo's pay-result listener,
 * and acts only on payResult. It reads the order number, success flag, result code and message
 * from the call arguments, records the charge with PluginController using the price stored by
 * Vivo.pay, and forwards the outcome to sgCallback.
 */
package com.telrodor.sdk.store.vivo;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class VivoSinglePayResultListener implements InvocationHandler {
	
	private SGCallback sgCallback;

	public VivoSinglePayResultListener(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		int payResult = Constants.RESULT_FAILURE;
		if("payResult".equals(method.getName())) {
			
			// Arguments are read by position: 0 is the order number, 1 the success flag, 2 the
			// result code and 3 the message.
			String orderNumber = (String) args[0];
			String retMsg = (String) args[3];
			
			Integer pluginxResultState = null;
			if ((Boolean) args[1]) {// 成功
				// RESULT_PLUGINX_SUCCESS marks success for charge statistics; on failure the
				// vivo code is parsed instead and throws if it is not numeric.
				pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
				payResult = Constants.RESULT_SUCCESS;
			} else {
				pluginxResultState = Integer.valueOf((String) args[2]);
			}
			// pluginx 统计计费
			PluginController.charge(
					orderNumber, 
					"M_price_" + SingleInner.getInstance().getPrice(), 
					"", 
					pluginxResultState, 
					SingleInner.getInstance().getExtendParam());
			sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), orderNumber, retMsg);
		}
		return null;
	}

}
