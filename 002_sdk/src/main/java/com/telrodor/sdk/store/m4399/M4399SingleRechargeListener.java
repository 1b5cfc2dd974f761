/*
 * Serves as the invocation handler behind the proxy registered in M4399.init and dispatches on the
 * name of the called method. onRechargeFinished reports failed recharges only. notifyDeliverGoods
 * reads the amount and order id from the library's order object, reports the charge and the client
 * result, and returns whether goods should be delivered.
 */
package com.telrodor.sdk.store.m4399;

import android.app.Activity;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class M4399SingleRechargeListener implements InvocationHandler {
	/**
	 * Used only for its class loader when the order object is read reflectively.
	 */
	private Activity context;
	private SGCallback sgCallback;
	
	public M4399SingleRechargeListener(Activity context, SGCallback sgCallback) {
		this.context = context;
		this.sgCallback = sgCallback;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// args[0] is read as the Boolean success flag and args[1] as the message text.
		if ("onRechargeFinished".equals(method.getName())) {
			// Recharge has ended; delivery is decided later in notifyDeliverGoods
			Logger.d("TelroDorSDK", "M4399SingleRechargeListener.onRechargeFinished() -> 订单状态：" + args[0] + ", 信息：" + args[1]);
			// A failed recharge delivers nothing, so the result state is null and the client is told
			// payResult 2 with the library's message; a successful one is reported by
			// notifyDeliverGoods.
			if (!(Boolean) args[0]) {
				// No order object is passed here, so the report uses the order id and price stored
				// in SingleInner.
				PluginController.charge(SingleInner.getInstance().getOrderId(), "t_price_" + SingleInner.getInstance().getPrice(), "", null, SingleInner.getInstance().getExtendParam());
				sgCallback.sgCallback(Constants.RESULT_FAILURE, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), (String) args[1]);
			}
			return null;
		}
		if ("notifyDeliverGoods".equals(method.getName())) {
			boolean shouldDeliver = (Boolean) args[0];
			// args[1] is the library's order object; getJe and getOrderId supply the amount and
			// the order id for the reports below, in place of SingleInner's order id.
			String je = (String) PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.recharge.RechargeOrder", "getJe", args[1], null, null);
			String orderId = (String) PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.recharge.RechargeOrder", "getOrderId", args[1], null, null);
			int payResult = 0;
			String errorInfo = null;
			// Stays null when delivery is refused, so in that case the charge report carries no
			// result state.
			Integer pluginxResultState = null;
			if (shouldDeliver) {
				payResult = Constants.RESULT_SUCCESS;
				pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
				errorInfo = "购买成功";
				Logger.d("TelroDorSDK", "M4399SingleRechargeListener.onRechargeFinished() -> 单机充值发放物品, [" + args[1]
						+ "]");
			} else {
				payResult = Constants.RESULT_FAILURE;
				errorInfo = "购买查询到的订单状态不正常，建议不要发放物品";
				Logger.d("TelroDorSDK", "M4399SingleRechargeListener.onRechargeFinished() -> 单机充值查询到的订单状态不正常，建议不要发放物品");
			}
			PluginController.charge(orderId, "t_price_" + je, "", pluginxResultState, SingleInner.getInstance().getExtendParam());
			sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), orderId, errorInfo);
			// The flag goes back to the library as the method's return value.
			return shouldDeliver;
		}
		// Any other method called on the proxy gets null.
		return null;
	}
}
