/*
 * Receives IAppPay's result callbacks through a dynamic proxy and turns them into a charge report
 * plus an SGCallback call. Only onPayResult is acted on. State 0 counts as success only when
 * checkPayResult verifies args[1] against the configured publicKey. Any other state is passed on
 * raw, and the caller is sent 2.
 */
package com.telrodor.sdk.store.samsung;

import android.app.Activity;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SAMSUNGIPayResultCallback implements InvocationHandler {
	
	private Activity activity;
	private SGCallback sgCallback;
	
	public SAMSUNGIPayResultCallback(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// args[0] is cast to Integer for every proxied call, before the method name is checked.
		Integer pluginxResultState = (Integer) args[0];
		// The caller is sent 2 unless signature verification succeeds, which changes it to 1.
		int sgPayResult = 2;
		String sgPayMessage = null;
		if ("onPayResult".equals(method.getName())) {
			switch (pluginxResultState) {
			case 0:
				// 使用支付平台公钥验签，判断signvalue是否有效
				String publicKey = Service.getProperties(activity, "SAMSUNG").getProperty("publicKey");
				// 验签成功返回true，表示支付成功
				boolean state = (Boolean) PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.iapppay.sdk.main.IAppPayOrderUtils", "checkPayResult", new Class[] {String.class, String.class}, new Object[] {String.valueOf(args[1]), publicKey});
				if (state) {
					// 验签成功，视为支付成功
					pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
					sgPayResult = 1;
				} else {
					Logger.e("TelroDorSDK", "SAMSUNGIPayResultCallback signvalue checkPayResult is false.");
				}
				break;
	
			default:
				break;
			}
			// The real code gets an "S_" prefix. If state 0 fails verification, charge still
			// receives 0 while sgCallback receives 2.
			PluginController.charge(SingleInner.getInstance().getOrderId(), "S_" + SingleInner.getInstance().getRealCode(), "", pluginxResultState,
					SingleInner.getInstance().getExtendParam());
			// The message passed to the callback is always null.
			sgCallback.sgCallback(sgPayResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), sgPayMessage);
		}
		return null;
	}

}
