/*
 * Receives Mimopay's callbacks through a dynamic proxy and turns an onReturn result into two
 * things: a charge report for PluginController and a result for the game's SGCallback. Order id,
 * price, extend param and paycode are read from SingleInner as left by Mimopay.pay.
 */
package com.telrodor.sdk.store.mimopay;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 动态代理实现`MimopayInterface`
 *
 */
public class MimopayCallback implements InvocationHandler {

	private SGCallback sgCallback;

	public MimopayCallback(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Only onReturn is handled; calls to any other interface method do nothing and return
		// null.
		if ("onReturn".equals(method.getName())) {
			// 支付返回结果，1表示成功，2表示失败
			int payResult = Constants.RESULT_FAILURE;
			Integer pluginxResultState = null;
			String errorInfo = "";

			// Only the exact string SUCCESS counts as success. On failure the plugin state stays
			// null, and args[1], if present, is a list whose toString becomes the error text, e.g.
			// [e1, e2].
			String status = (String) args[0];
			if ("SUCCESS".equals(status)) {
				// 为成功
				payResult = Constants.RESULT_SUCCESS;
				// 设置为支付成功标志
				pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
			} else {
				// 为失败，取出失败信息
				if (args[1] != null) {
					ArrayList<String> payError = (ArrayList<String>) args[1];
					errorInfo = payError.toString();
				}
			}

			// 通知SDK后台计费结果
			PluginController.charge(
					SingleInner.getInstance().getOrderId(),
					"z_" + SingleInner.getInstance().getPrice(),
					"",
					pluginxResultState,
					SingleInner.getInstance().getExtendParam());

			// payResult为1表示成功，2表示失败
			sgCallback.sgCallback(
					payResult,
					SingleInner.getInstance().getPayCode(),
					SingleInner.getInstance().getOrderId(),
					errorInfo);
		}

		return null;
	}

}
