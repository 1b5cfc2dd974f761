/*
 * Proxy handler for the UC pay listener that turns SDK results into a charge report and a game
 * callback. onSuccessful with response type 101 reports success, type 100 reports nothing, and
 * onErrorResponse or any other call keeps the failure defaults and is still reported.
 */
package com.telrodor.sdk.store.uc;

import android.content.Context;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class UCPayCallback implements InvocationHandler{
	private SGCallback sgCallback;
	
	public UCPayCallback(SGCallback sgCallback){
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		boolean isPayCallback = true;
		int sgPayResult = 2;
		Integer pluginxResultState = null;
		String resultMsg = "";
		if("onSuccessful".equals(method.getName())){
			// args[1] is the SDK's Response object; the activity's class loader is used to reach
			// its methods.
			Context context = SDKInner.getInstance().getActivity();
			int responesType = (Integer)PluginUtils.invokeMethod(context.getClassLoader(),
					"cn.uc.paysdk.face.commons.Response", "getType", args[1], null, null);
			if (responesType == 101) {
				// Sets the response's message to "00" before reporting success.
				PluginUtils.invokeMethod(context.getClassLoader(),
						"cn.uc.paysdk.face.commons.Response", "setMessage", args[1],
						new Class<?>[] { String.class }, new Object[] { "00" });
				sgPayResult = 1;
				pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;}
				else if (responesType == 100) {
					// 此类型不回调支付结果
					isPayCallback = false;}
		}else if("onErrorResponse".equals(method.getName())){
			resultMsg = "支付异常";
		}
		if(isPayCallback){
			// The price stored by UC.pay is reported with an "f_price_" prefix, so "6.00" becomes
			// "f_price_6.00", with an empty transaction id.
			PluginController.charge(SingleInner.getInstance().getOrderId(), "f_price_"
				+ SingleInner.getInstance().getPrice(), "",
				pluginxResultState, SingleInner.getInstance().getExtendParam());
			sgCallback.sgCallback(sgPayResult, SingleInner.getInstance().getPayCode(),
				SingleInner.getInstance().getOrderId(), resultMsg);
		}
		return null;
	}

}
