/*
 * Handles calls on the PayCallback proxy passed to doPay, acting only on "payCallback". It reports
 * the charge with the plugin's result state, order id and extend param under "R_price_" plus the
 * configured price. It then reopens SGSP's payment gate. Other methods are ignored and return
 * null.
 */
package com.telrodor.sdk.store.sgsp;

import com.telrodor.pluginx.controller.PluginController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SGSPPayCallback implements InvocationHandler {
	private String price;

	public SGSPPayCallback(String price) {
		super();
		this.price = price;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("payCallback".equals(method.getName())) {
			// args[0] must arrive as a boxed Integer; args[1] is not used.
			Integer pluginxResultState = (Integer) args[0];
			String orderId = (String) args[2];
			String extendParam = (String) args[3];
			PluginController.charge(orderId, "R_price_" + price, "",
					pluginxResultState, extendParam);
			// Resets the gate so the next SGSP.pay is accepted without waiting for the 120 s
			// window.
			SGSP.getInstance().isPay = true;
		}
		return null;
	}
}
