/*
 * Receives calls made on a dynamic proxy of the BestPay PayCallback interface and turns each into
 * two reports: a charge record sent to PluginController and a result sent to the game's
 * SGCallback. Order id, real code, pay code and extend parameter are read from the SingleInner
 * singleton when the callback fires, so Billpay.pay must have stored them before the payment
 * starts.
 */
package com.telrodor.sdk.store.billpay;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 支付回调接口
 */
public class BillPayCallback implements InvocationHandler{
	private SGCallback sgCallback;

	public BillPayCallback(SGCallback sgCallback){
		this.sgCallback = sgCallback;
	}
	
	/**
	 * The state starts as failure, so payFailed only has to supply the detail; pluginxState stays
	 * null for a cancel.
	 */
	public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
		int resultState = Constants.RESULT_FAILURE;
		Integer pluginxState = null;
		String resultInfo = null;
		
		// 成功
		if ("paySuccess".equals(method.getName())){
			resultState = Constants.RESULT_SUCCESS;
			pluginxState = Constants.RESULT_PLUGINX_SUCCESS;
		}
		// 取消
		else if ("payCancel".equals(method.getName())){
			resultState = Constants.RESULT_CANCEL;
			resultInfo = "取消支付!";
		}
		// 失败
		else if ("payFailed".equals(method.getName())){
			// payFailed is read as carrying the status code at index 1 and the message text at
			// index 2.
			pluginxState = (Integer) objects[1];
			resultInfo = (String) objects[2];
		}
		
		// 回传统计
		PluginController.charge(
				SingleInner.getInstance().getOrderId(),
				"J_" + SingleInner.getInstance().getRealCode(),
				"",
				pluginxState,
				SingleInner.getInstance().getExtendParam()
				);
		// 回传业务
		sgCallback.sgCallback(resultState, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), resultInfo);
		return null;
	}
	
}
