/*
 * Receives the OPPO SDK's pay callbacks through a dynamic proxy and turns each into one reported
 * result. invoke maps the method to a result code, a PluginController state and an error text,
 * then packs them in a Message. handleMessage records the charge and calls the game's SGCallback.
 * Because this is a Handler built with no arguments, that work runs on the Looper of the thread
 * that created the object.
 */
package com.telrodor.sdk.store.oppo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class OPPOSinglePayCallback extends Handler implements InvocationHandler {
	private SGCallback sgCallback;

	public OPPOSinglePayCallback(SGCallback sgCallback){
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Defaults describe a failure (payResult 2, state 0); only onSuccess changes them to 1 and
		// RESULT_PLUGINX_SUCCESS.
		int payResult = Constants.RESULT_FAILURE;
		int pluginxResultState = 0;
		String errorInfo = "";
		if ("onSuccess".equals(method.getName())){
			payResult = Constants.RESULT_SUCCESS;
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
			Object resultMsgObj = args[0];
			String resultMsg = String.valueOf(resultMsgObj);
			Logger.d("TelroDorSDK", "OPPOSinglePayCallback.onSuccess -> 支付成功，resultMsg="
					+ resultMsg);
		}
		// A failure keeps the default codes and changes only errorInfo. A cancel (1004) is logged
		// at a lower level but is reported exactly like any other failure.
		if ("onFailure".equals(method.getName())){
			Object resultMsgObj = args[0];
			errorInfo = String.valueOf(resultMsgObj);
			int resultCode = (Integer) args[1];
			// 1004 marks a payment cancelled by the user
			if (1004 != resultCode){
				Logger.e("TelroDorSDK", "OPPOSinglePayCallback -> 支付失败,errorInfo="
								+ errorInfo + ",resultCode=" + resultCode);
			} else{
				Logger.d("TelroDorSDK", "OPPOSinglePayCallback -> 支付取消,errorInfo="
								+ errorInfo + ",resultCode=" + resultCode);
			}
		}
		// onCallCarrierPay only logs and posts nothing. Every other method that reaches the proxy,
		// including onSuccess and onFailure, posts exactly one message.
		if ("onCallCarrierPay".equals(method.getName())){
			Object payInfo = args[0];
			Logger.d("TelroDorSDK", "OPPOSinglePayCallback.onCallCarrierPay -> 运营商支付逻辑，payInfo："
					+ payInfo);
		} else {
			Message objMsg = new Message();
			objMsg.obj = sgCallback;
			Bundle bundle = new Bundle();
			bundle.putString("errorInfo", errorInfo);
			bundle.putInt("payResult", payResult);
			bundle.putInt("pluginxResultState", pluginxResultState);
			objMsg.setData(bundle);
			sendMessage(objMsg);
		}
		return null;
	}

	@Override
	public void handleMessage(Message msg) {
		SGCallback sgCallback = (SGCallback) msg.obj;
		int payResult = (Integer) msg.getData().get("payResult");
		int pluginxResultState = (Integer) msg.getData().get("pluginxResultState");
		String errorInfo = (String) msg.getData().get("errorInfo");

		// Pairs the current order id with "o_price_" plus the price OPPO.pay stored. Both values
		// are read from SingleInner when the message runs, not when the SDK called back.
		PluginController.charge(
				SingleInner.getInstance().getOrderId(),
				"o_price_" + SingleInner.getInstance().getPrice(),
				"",
				pluginxResultState,
				SingleInner.getInstance().getExtendParam());

		sgCallback.sgCallback(
				payResult,
				SingleInner.getInstance().getPayCode(),
				SingleInner.getInstance().getOrderId(),
				errorInfo);
	}

}
