/*
 * Handles calls on the proxied GameInterface.IPayCallback. It reads the status, billing code and
 * message from the arguments, sends a charge record to PluginController and passes the status on
 * to the game's SGCallback.
 */
package com.telrodor.sdk.store.cmgame;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 支付回调接口
 */
public class CmgameIPayCallback implements InvocationHandler{
	private SGCallback sgCallback;

	public CmgameIPayCallback(SGCallback sgCallback){
		this.sgCallback = sgCallback;
	}
	
	public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
		// 获取支付状态
		int resultState = Integer.parseInt(String.valueOf(objects[0]));
		int sdkPayStatus = resultState;
		// 如果SDK的支付状态为成功，则修改为统计状态码
		if (1 == resultState)
			sdkPayStatus = Constants.RESULT_PLUGINX_SUCCESS;
		// 计费点编码
		String payCode = (String) objects[1];
		// 回传统计
		PluginController.charge(
				SingleInner.getInstance().getOrderId(),
				"1_" + payCode,
				"",
				Integer.valueOf(sdkPayStatus),
				SingleInner.getInstance().getExtendParam()
				);
		
		// 回传业务
		sgCallback.sgCallback(
				resultState,
				SingleInner.getInstance().getPayCode(),
				SingleInner.getInstance().getOrderId(),
				objects[2].toString()
				);
		return null;
	}
	
}
