/*
 * Receives the JR library's payment events through a dynamic proxy. It turns each event into a
 * charge report and a game callback, using the order id and real code held in SingleInner.
 */
package com.telrodor.sdk.store.jr;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * @作用;JR-支付回调类，支付监听通过动态代理实现
 */
public class JRListener implements InvocationHandler {

	/**
	 * 支付成功的事件码
	 */
	private static final int EVENT_MIRCOPAY_SUCCESS = 50;

	/**
	 * Static, so each new JRListener replaces the callback that every instance uses.
	 */
	private static SGCallback sgCallback;
	

	public JRListener(SGCallback sgCallback) {
		JRListener.sgCallback = sgCallback;
	}
	
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    	
    	// These defaults apply when the invoked method is not onPayEvent: state 0, code 0 and an
    	// empty message still go to charge and to the callback.
    	String result = "";
    	int resultState = 0;
     	Integer intResultCode = 0;
     	
     	int eventType = (Integer) args[0];
        String methodName = method.getName();
		if (methodName.equals("onPayEvent")) {
			if (eventType == EVENT_MIRCOPAY_SUCCESS) {
				resultState = Constants.RESULT_SUCCESS;
		     	intResultCode = Constants.RESULT_PLUGINX_SUCCESS;
			} else {
				// A failure event carries its detail in the second argument: onPayEvent(7, 12)
				// gives RESULT_FAILURE, code 12 and message "12".
				int subeventType = (Integer) args[1];
				intResultCode = subeventType;
				result = String.valueOf(subeventType);
				resultState = Constants.RESULT_FAILURE;
			}
		}
		// 充值回调
		PluginController.charge(SingleInner.getInstance().getOrderId(),
				"a_" + SingleInner.getInstance().getRealCode(), "", intResultCode, SingleInner.getInstance().getExtendParam());
		// If SingleInner handles the failure, the game callback is skipped; either way the proxy
		// method returns null.
		if (SingleInner.getInstance().callbackFailureIteratePay(resultState, result)) {
			return null;
		}
		sgCallback.sgCallback(resultState, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), result);
		return null;
    }
}
