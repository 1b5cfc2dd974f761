/*
 * Receives payment outcomes from a listener built as a dynamic proxy and reports each first to
 * PluginController.charge, then to the game's SGOnlineCallback. The amount and the extend
 * parameter come from the order held by OnlineInner, so that order must be set before a result
 * arrives. The price tag is "v_price_" plus the amount, so an amount of 6 yields v_price_6.
 */
package com.telrodor.sdk.online.quicksdk;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.OnlineInner;
import com.telrodor.sdk.open.SGOnlineCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * QuickSDK充值回掉
 */
public class QuickSDKPayNotifier implements InvocationHandler {

	private SGOnlineCallback sgOnlineCallback;

	public QuickSDKPayNotifier(SGOnlineCallback sgOnlineCallback) {
		this.sgOnlineCallback = sgOnlineCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// 1 成功, 2 失败, 3 取消
		int payResult = Constants.RESULT_SUCCESS;
		// Only onSuccess sets this, so failure and cancel pass null to PluginController.charge.
		Integer pluginxResultState = null;
		String cpOrderID = "";
		// Stays empty on failure or cancel, because only onSuccess supplies an SDK order id.
		String sdkOrderID = "";
		if ("onSuccess".equals(method.getName())) {
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
			// onSuccess gives the SDK order id first and the CP order id second, whereas onFailed
			// and onCancel put the CP order id at args[0].
			sdkOrderID = (String) args[0];
			cpOrderID = (String) args[1];
			Logger.d("TelroDorSDK", "sdkOrderID:" + args[0] + ",cpOrderID:" + cpOrderID);
			Logger.d("TelroDorSDK", "QuickSDKPayNotifier -> Success.");
		} else if ("onFailed".equals(method.getName())) {
			payResult = Constants.RESULT_FAILURE;
			cpOrderID = (String) args[0];
			// onFailed carries three arguments: order id, error text and trace; the error text is
			// logged but not passed to the game.
			String errorInfo = (String) args[1];
			Logger.d("TelroDorSDK", "Message:" + errorInfo + ",Trace:" + args[2]);
			Logger.e("TelroDorSDK", "QuickSDKPayNotifier -> Failed.");
		} else if ("onCancel".equals(method.getName())) {
			payResult = Constants.RESULT_CANCEL;
			cpOrderID = (String) args[0];
			Logger.d("TelroDorSDK", "QuickSDKPayNotifier -> Cancel.");
		}
		
		// Pluginx
		PluginController.charge(cpOrderID, "v_price_" + OnlineInner.getInstance().getOrderInfo().getAmount(), sdkOrderID,
				pluginxResultState, OnlineInner.getInstance().getOrderInfo().getExtendParam());
		
		// 回掉给游戏
		sgOnlineCallback.sgOnlineCallback(payResult, sdkOrderID, cpOrderID, OnlineInner.getInstance().getOrderInfo().getExtendParam());

		return null;
	}
}
