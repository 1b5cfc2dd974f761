/*
 * Logs the push SDK's property callbacks, taking code and msg from the failure map when one is
 * given. It changes no state; the payment result comes from PushPayListener alone.
 */
package com.telrodor.sdk.store.push;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

// 短代支付获取属性回调监听
public class PushPropListener implements InvocationHandler {
	public PushPropListener(){
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if ("onSuccess".equals(method.getName())){
			Logger.d("TelroDorSDK", "PushPropListener.onSuccess() -> Finish.");
		}

		if ("onFailure".equals(method.getName())) {
			String code = "";
			String msg = "";
            // A null map leaves code and msg empty in the log line.
            if (args[0] != null) {
                @SuppressWarnings("unchecked")
                Map<String, String> paramMap = (Map<String, String>) args[0];
                code = paramMap.get("code");
                msg = paramMap.get("msg");
            }
            
			Logger.d("TelroDorSDK", "PushPropListener.onFailure(); code = " + code + ", msg = " + msg);
		}
		
		return null;
	}

}
