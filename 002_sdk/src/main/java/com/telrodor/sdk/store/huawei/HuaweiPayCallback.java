/*
 * Invocation handler behind the proxied payment handler; it acts only on onFinish, whose single
 * argument is a map of result fields. It sorts the result by returnCode and, on an apparent
 * success, verifies the signature with the SDK's RSA helper and the static PAY_RSA_PUBLIC field.
 * On code 30008 it starts a fresh login. In every handled case it then reports to PluginController
 * and the game's SGCallback. Any other proxied method returns null without reporting.
 */
package com.telrodor.sdk.store.huawei;

import android.app.Activity;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

public class HuaweiPayCallback implements InvocationHandler {

	private Activity activity;

	private SGCallback sgCallback;

	public HuaweiPayCallback(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("onFinish".equals(method.getName())) {
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) args[0];
	        String errMsg;
	        int payResult;
	        // This stays null except on a verified success, so every other outcome reaches
	        // PluginController.charge with a null state.
	        Integer pluginxResultState = null;
	        if ("0".equals(result.get("returnCode"))) {
				if ("success".equals(result.get("errMsg"))) {
					// When isCheckReturnCode is yes, returnCode stays in the map and is covered by
					// the signature check. Otherwise both keys are dropped before the signed data
					// is built.
					if (result.containsKey("isCheckReturnCode") && "yes".equals(result.get("isCheckReturnCode"))) {
						result.remove("isCheckReturnCode");
					} else {
						result.remove("isCheckReturnCode");
						result.remove("returnCode");
					}
					
					// The signature is removed first, so getSignData builds its string from the
					// remaining fields only, and that string is then checked against the
					// signature.
					String sign = result.remove("sign");
					String noSigna = (String) PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.android.huawei.pay.util.HuaweiPayUtil", "getSignData",
							new Class[] { Map.class }, new Object[] { result });
					Class<?> hwHuaweiParamClass = Class.forName("com.hwsg.hwpay.huawei.HuaweiParam");					
					String payRSAPublic = (String) hwHuaweiParamClass.getDeclaredField("PAY_RSA_PUBLIC").get(null);
					// The helper's return value is turned into text and parsed, so only a result
					// whose text is true counts as verified. Anything else, including null, gives
					// false.
					boolean s = Boolean.valueOf(String.valueOf(PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.android.huawei.pay.util.Rsa", "doCheck",
							new Class[] { String.class, String.class, String.class }, new Object[] { noSigna, sign, payRSAPublic })));
					if (s) {
						// 支付成功
						errMsg = "\u652f\u4ed8\u6210\u529f\uff01";
						pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
						payResult = Constants.RESULT_SUCCESS;
						Logger.d("TelroDorSDK", "HuaweiPayCallback -> \u652f\u4ed8\u6210\u529f\uff1a" + errMsg);
					} else {
						// 支付成功，验签失败
						errMsg = "\u652f\u4ed8\u6210\u529f\uff0c\u4f46\u9a8c\u7b7e\u5931\u8d25\uff01";
						payResult = Constants.RESULT_FAILURE;
						Logger.d("TelroDorSDK", "HuaweiPayCallback -> \u652f\u4ed8\u5931\u8d25 ,errMsg= " + errMsg);
					}
				} else {
					// A returnCode of 0 with any errMsg other than success counts as a failure and
					// passes the SDK's own message to the game.
					payResult = Constants.RESULT_FAILURE;
					errMsg = result.get("errMsg");
					Logger.d("TelroDorSDK", "HuaweiPayCallback -> \u652f\u4ed8\u5931\u8d25 ,errMsg= " + errMsg + result.toString());
				}
			} else if ("30002".equals(result.get("returnCode"))) {
				errMsg = "\u652f\u4ed8\u7ed3\u679c\u67e5\u8be2\u8d85\u65f6\uff01";
				// The raw code 30002 is passed to the game as the result value instead of
				// RESULT_FAILURE.
				payResult = 30002;
				Logger.d("TelroDorSDK", "HuaweiPayCallback -> \u652f\u4ed8\u5931\u8d25 result = " + payResult + "errMsg = " + errMsg);

			} else if ("30008".equals(result.get("returnCode"))) {
				errMsg = "\u7528\u6237\u9700\u8981\u91cd\u65b0\u767b\u5f55\uff01";
				payResult = 30008;
				Logger.d("TelroDorSDK", "HuaweiPayCallback -> \u652f\u4ed8\u5931\u8d25 result = " + payResult + "errMsg = " + errMsg);

				// 帐号token过期，重新登录
				PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.hwsg.hwpay.huawei.GameBoxUtil",
						"startLogin", new Class[] { Activity.class }, new Object[] { activity });
			} else {

				errMsg = result.get("returnCode");
				// Any other code serves as both the message and the result. A missing or
				// non-numeric returnCode throws NumberFormatException out of invoke before
				// anything is reported.
				payResult = Integer.valueOf(result.get("returnCode"));
				Logger.d("TelroDorSDK", "HuaweiPayCallback -> \u652f\u4ed8\u5931\u8d25 result = " + payResult + "errMsg = " + errMsg
						+ result.toString());
			}
	        
	        // The charge uses the unconverted price saved by Huawei.pay, so a price of 6 is
	        // recorded as g_price_6.
	        PluginController.charge(SingleInner.getInstance().getOrderId(),
					"g_price_" + SingleInner.getInstance().getPrice(), "", pluginxResultState, SingleInner
							.getInstance().getExtendParam());

	        sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errMsg);
		}
		return null;
	}
}
