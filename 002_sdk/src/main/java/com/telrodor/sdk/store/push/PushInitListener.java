/*
 * Runs when the push SDK's init completes and carries the paycode from Push.pay. On success it
 * reads the real product code and count from the "Push" properties, stores the code in SingleInner
 * for PushPayListener, and starts the SDK's pay with property and pay listener proxies. On failure
 * it reports RESULT_FAILURE to the game's callback without a charge record.
 */
package com.telrodor.sdk.store.push;

import android.app.Activity;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGSDK;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Properties;

public class PushInitListener implements InvocationHandler {
	private Activity activity;
	private SGCallback sgCallback;
	private String paycode;

	public PushInitListener(Activity activity, SGCallback sgCallback, String paycode) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		this.paycode = paycode;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// A method named neither onSuccess nor onFailure does nothing and returns null.
		if ("onSuccess".equals(method.getName())) {
			Properties properties = Service.getProperties(activity, "Push");
			String realPayCode = properties.getProperty(paycode + "_productId", "");
			String payCountStr = properties.getProperty(paycode + "_productExtra", "1");
			// Count comes from <paycode>_productExtra with a default of 1. A non-numeric value
			// throws out of invoke before any payment starts.
			int payCount = Integer.valueOf(payCountStr);
			
			// 设置简码
			SingleInner.getInstance().setRealCode(realPayCode);
			String gameName = SGSDK.getSGAppId();
			String extendInfo = SGSDK.getSGChannelId();
			// Uses the same layout as OPPO.pay: app "100", channel "7" and order
			// "ABCDEFGHIJKLMNOPQRS" give "1007QRS".
			extendInfo = gameName + extendInfo + SingleInner.getInstance().getOrderId().substring(16);
			
			// 属性回调监听
			PushPropListener pushPropListener = new PushPropListener();
	        Class<?> pushPropListenerClass = Class.forName("com.push2.sdk.PushListener$OnPropListener");
			Object pushPropListenerHandler = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] { pushPropListenerClass },
					pushPropListener);
			
			PushPayListener pushPayListener = new PushPayListener(sgCallback);
	        Class<?> pushPayListenerClass = Class.forName("com.push2.sdk.PushListener$OnPayListener");
			Object pushPayListenerHandler = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] { pushPayListenerClass },
					pushPayListener);
			// 调用push短代支付
			PluginUtils.invokeMethod(
					activity.getClassLoader(),
					"com.push2.sdk.PushSDK",
					"pay",
					Push.getInstance().getPushSDKInstance(),
					new Class[] { String.class, int.class, String.class , pushPropListenerClass, pushPayListenerClass },
					new Object[] { realPayCode, payCount, extendInfo, pushPropListenerHandler, pushPayListenerHandler });
			
			Logger.d("TelroDorSDK", "PushInitListener.onSuccess() -> Finish.");
		}
		if ("onFailure".equals(method.getName())) {
			String code = "";
			String msg = "";
            // A null argument leaves code and msg empty; the pay is reported as failed.
            if (args[0] != null) {
                @SuppressWarnings("unchecked")
                Map<String, String> paramMap = (Map<String, String>) args[0];
                code = paramMap.get("code");
                msg = paramMap.get("msg");
            }
            
			Logger.d("TelroDorSDK", "PushInitListener.onFailure(); code = " + code + ", msg = " + msg);
			// Only msg reaches the game as error text; code is only logged.
			sgCallback.sgCallback(Constants.RESULT_FAILURE, paycode, SingleInner.getInstance().getOrderId(), msg);
		}
		return null;
	}
}
