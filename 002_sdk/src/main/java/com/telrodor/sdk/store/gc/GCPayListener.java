/*
 * Receives pay results from the library through the proxy built in GC.init, maps each result code
 * to an SDK result and a pluginx state, and reports them on this handler's thread. invoke only
 * packs the values into a Message; handleMessage later records the charge with PluginController
 * and calls the game's SGCallback, reading order ID and codes from SingleInner.
 */
package com.telrodor.sdk.store.gc;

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

public class GCPayListener extends Handler implements InvocationHandler {
	private SGCallback sgCallback;
	
	public static final int PAY_SUCCESS = 9021;
	public static final int PAY_FAIL = 9022;
	public static final int PAY_CANCLE = 9023;
	public static final int INI_ACTIVITY_FAIL = 9024;
	public static final int INIT_SDK_FAIL = 9010;
	public static final int NETWORK_ERROR = 9005;
	public static final int ADD_CHARGE_RESULT = 9032;

	public GCPayListener(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onPayResult".equals(method.getName())) {
			int SGCallbackState = Constants.RESULT_FAILURE;
			int resultCode = (Integer) args[0];
			Object obj = args[1];
			String SGCallbackMsg = "";

			// state starts as the raw library code, so every code but PAY_SUCCESS reaches pluginx
			// unchanged: 9022 gives payResult RESULT_FAILURE, state 9022 and the text of args[1],
			// while an unlisted code such as 9999 gives failure, state 9999 and an empty message.
			Integer state = resultCode;

			if (resultCode == PAY_SUCCESS) {
				SGCallbackState = Constants.RESULT_SUCCESS;
				state = Constants.RESULT_PLUGINX_SUCCESS;
				Logger.i("TelroDorSDK", "GCPayListener -> GC支付成功,订单号："+obj.toString());
			}else if(resultCode == PAY_FAIL){
				SGCallbackMsg = obj.toString();
				Logger.e("TelroDorSDK", "GCPayListener -> GC支付失败,payObj："+obj.toString());
			}else if(resultCode == PAY_CANCLE){
				SGCallbackMsg = obj.toString();
				Logger.d("TelroDorSDK", "GCPayListener -> GC支付取消,payObj："+obj.toString());
			}else if(resultCode == INI_ACTIVITY_FAIL){
				SGCallbackMsg = obj.toString();
				Logger.e("TelroDorSDK", "GCPayListener -> GC支付失败,payObj："+obj.toString());
			}else if(resultCode == INIT_SDK_FAIL){
				SGCallbackMsg = obj.toString();
				Logger.e("TelroDorSDK", "GCPayListener -> GC支付失败,payObj："+obj.toString());
			}else if(resultCode == NETWORK_ERROR){
				SGCallbackMsg = obj.toString();
				Logger.e("TelroDorSDK", "GCPayListener -> GC支付失败,payObj："+obj.toString());
			}else if(resultCode == ADD_CHARGE_RESULT){
				SGCallbackMsg = obj.toString();
				Logger.e("TelroDorSDK", "GCPayListener -> GC支付失败,payObj："+obj.toString());
			}
			
			Message m = new Message();
			m.obj = sgCallback;
			Bundle b = new Bundle();
			b.putString("errorInfo", SGCallbackMsg);
			b.putInt("payResult", SGCallbackState);
			b.putInt("pluginxResultState", state);
			m.setData(b);
			// sendMessage queues the result on the looper of the thread that built this handler in
			// GC.init, so the callback does not run on the library's calling thread.
			sendMessage(m);
		}
		return null;
	}
	
	@Override
	public void handleMessage(Message msg) {
		SGCallback sgCallback = (SGCallback) msg.obj;
		int payResult = (Integer) msg.getData().get("payResult");
		int pluginxResultState = (Integer) msg.getData().get("pluginxResultState");
		String errorInfo = (String) msg.getData().get("errorInfo");
		
		// The charge uses "u_" plus the real code set in GC.pay while the game callback gets the
		// original pay code; both read SingleInner when the message is handled, not when the
		// result arrived.
		PluginController.charge(SingleInner.getInstance().getOrderId(), "u_" + SingleInner.getInstance().getRealCode(), "", pluginxResultState, SingleInner.getInstance().getExtendParam());
		sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
	}
}
