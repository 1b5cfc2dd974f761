/*
 * Acts as the InvocationHandler behind the listener proxy built in Mario.pay: any method called on
 * the proxy is handled as a finished payment, with args[0] taken as the result object. It reads
 * success, trade number, amount and receipt through reflection, maps success to SDK result codes,
 * reports to PluginController and then to the game's callback, and returns null.
 */
package com.telrodor.sdk.store.mario;

import android.app.Activity;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class MarioOnSinglePayFinishedListener implements InvocationHandler {

	private Activity activity;
	private SGCallback sgCallback;

	public MarioOnSinglePayFinishedListener(Activity activity,
			SGCallback sgCallback) {
		super();
		this.activity = activity;
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {

		// Stays null unless the payment succeeded, as in MangoHandler.
		Integer pluginxResultState = null;
		// Never assigned, so the callback always receives null error info.
		String errorInfo = null;
		
		Boolean getSuccess = (Boolean) PluginUtils.invokeMethod(
				activity.getClassLoader(),
				"com.wandoujia.mariosdk.plugin.api.model.model.PayResult",
				"getSuccess", args[0], null, null);

		// 获取第三方预处理的订单号
		String getOutTradeNo = (String) PluginUtils.invokeMethod(
				activity.getClassLoader(),
				"com.wandoujia.mariosdk.plugin.api.model.model.PayResult",
				"getOutTradeNo", args[0], null, null);

		// 获取订单金额（分）
		Long getMoney = (Long) PluginUtils.invokeMethod(
				activity.getClassLoader(),
				"com.wandoujia.mariosdk.plugin.api.model.model.PayResult",
				"getMoney", args[0], null, null);

		// 获取支付成功票据
		String getData = (String) PluginUtils.invokeMethod(
				activity.getClassLoader(),
				"com.wandoujia.mariosdk.plugin.api.model.model.PayResult",
				"getData", args[0], null, null);

		// Only the receipt string is logged; the other values go to charge and the callback.
		Logger.d("TelroDorSDK", "MarioOnSinglePayFinishedListener -> " + getData);

		int payResult;
		if (getSuccess) {
			payResult = Constants.RESULT_SUCCESS;
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
		} else {
			payResult = Constants.RESULT_FAILURE;
		}

		// The label is "n_price_" plus the amount, e.g. 600 gives "n_price_600"; a null amount
		// becomes "n_price_null" by string concatenation.
		PluginController.charge(getOutTradeNo, "n_price_" + getMoney, "", pluginxResultState, SingleInner.getInstance().getExtendParam());

		// Reports the trade number from the result object, not SingleInner's order id, while the
		// pay code still comes from SingleInner.
		sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), getOutTradeNo, errorInfo);

		// The proxy returns this null to the SDK as the result of whatever listener method it
		// called.
		return null;
	}

}
