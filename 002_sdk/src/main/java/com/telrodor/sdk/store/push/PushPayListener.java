/*
 * Turns each push SDK pay callback into one charge record and one game callback. onSuccess marks
 * success, and onFailure keeps failure and takes the SDK's code and message. A call with any other
 * name is reported using the failure defaults.
 */
package com.telrodor.sdk.store.push;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

// 短代支付回调监听
public class PushPayListener implements InvocationHandler {
	private SGCallback sgCallback;

	public PushPayListener(SGCallback sgCallback){
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		int payResult = Constants.RESULT_FAILURE;
		int pluginxResultState = 0;
		String errorInfo = "";
		if ("onSuccess".equals(method.getName())){
			payResult = Constants.RESULT_SUCCESS;
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
			Logger.d("TelroDorSDK", "PushPayListener.onSuccess() -> Finish.");
		}

		if ("onFailure".equals(method.getName())) {
			String code = "";
			String msg = "";
            if (args[0] != null) {
                @SuppressWarnings("unchecked")
                Map<String, String> paramMap = (Map<String, String>) args[0];
                code = paramMap.get("code");
                msg = paramMap.get("msg");
                // The SDK's code becomes the charge state. A non-numeric code throws here, so
                // neither the charge nor the game callback happens.
                pluginxResultState = Integer.valueOf(code);
                errorInfo = msg;
            }
            
			Logger.d("TelroDorSDK", "PushPayListener.onFailure(); code = " + code + ", msg = " + msg);
		}
		
		// Labels the charge "w_" plus the real code that PushInitListener stored in SingleInner.
		PluginController.charge(
				SingleInner.getInstance().getOrderId(),
				"w_" + SingleInner.getInstance().getRealCode(),
				"",
				pluginxResultState,
				SingleInner.getInstance().getExtendParam());

		sgCallback.sgCallback(
				payResult, 
				SingleInner.getInstance().getPayCode(), 
				SingleInner.getInstance().getOrderId(),
				errorInfo);
		return null;
	}

}
