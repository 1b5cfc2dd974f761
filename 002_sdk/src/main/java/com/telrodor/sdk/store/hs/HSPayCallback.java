/*
 * Invocation handler behind a dynamic proxy of the SDK's callback interface; HSPayRunnable creates
 * one for each purchase. Whatever method the proxy receives, invoke reports a charge to
 * PluginController and then calls the game's SGCallback with the pay code and order id held in
 * SingleInner. Only the two purchase methods change the reported outcome. The message passed to
 * the game is always empty.
 */
package com.telrodor.sdk.store.hs;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * @see com.hs.py.HsCallback
 */
public class HSPayCallback implements InvocationHandler {

	private SGCallback sgCallback;

	public HSPayCallback(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// These defaults apply to any other proxied method: it is still reported as a failure,
		// with plugin state 0.
		int result = Constants.RESULT_FAILURE;
		String msg = "";
		int pluginxResultState = 0;

		if ("onHsBuyProductOK".equals(method.getName())) { // 支付成功
			result = Constants.RESULT_SUCCESS;
			pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
			String priciePointId = (String) args[0]; // 计费点ID
			String okCode = (String) args[1]; // 成功代码
			Logger.d("TelroDorSDK", "HSPayCallback.onHsBuyProductOK(); priciePointId = " + priciePointId + ", okCode = " + okCode);
		}
		
		if ("onHsBuyProductFaild".equals(method.getName())) {
			String priciePointId = (String) args[0];
			String errorCode = (String) args[1];
			// The SDK's error code string becomes the plugin state. A non-numeric code throws
			// NumberFormatException out of invoke before either report is made.
			pluginxResultState = Integer.valueOf(errorCode);
			Logger.d("TelroDorSDK", "HSPayCallback.onHsBuyProductFaild(); priciePointId = " + priciePointId + ", errorCode = " + errorCode);
		}

		// The real code is the product id that HSPayRunnable stored, so with productId 1001 the
		// charge is recorded against x_1001.
		PluginController.charge(SingleInner.getInstance().getOrderId(),
				"x_" + SingleInner.getInstance().getRealCode(), "", Integer.valueOf(pluginxResultState), SingleInner.getInstance()
						.getExtendParam());
		sgCallback.sgCallback(result, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), msg);

		return null;
	}
}
