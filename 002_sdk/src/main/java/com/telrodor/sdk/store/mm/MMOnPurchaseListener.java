/*
 * Handles the MM SDK's OnPurchaseListener callbacks through a dynamic proxy. For onBillingFinish
 * it classifies the return code, reports the charge to PluginController and passes the result to
 * the game's SGCallback.
 */
package com.telrodor.sdk.store.mm;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;

public class MMOnPurchaseListener implements InvocationHandler {
	private SGCallback sgCallback;

	// 认证成功
	final private int AUTH_OK = 1020000;
	// 订购成功
	final private int WEAK_ORDER_OK = 1090003;
	// 话费订购成功
	final private int BILL_ORDER_OK = 1030000;

	public MMOnPurchaseListener(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Only onBillingFinish is handled. args[0] is the return code as a String, and args[1] is
		// a map holding OrderId, Paycode and TradeID.
		if ("onBillingFinish".equals(method.getName())) {
			// 支付返回结果，1表示成功，2表示失败
			int payResult = Constants.RESULT_FAILURE;

			HashMap<String, String> bundle = (HashMap<String, String>) args[1];

			// 本次交易的订单号
			String wareid = bundle.get("OrderId");

			// 计费代码
			String paycode = bundle.get("Paycode");

			// 本次交易的交易号
			String tradeid = bundle.get("TradeID");

			// When MM gives no order id, SingleInner's order id is used for both the charge report
			// and the game callback.
			if (wareid == null || wareid.equals("")) {
				wareid = SingleInner.getInstance().getOrderId();
			}

			String errorInfo = "";
			Integer paySuccessTag = null;
			// 交易返回码
			Integer billingIndex = Integer.valueOf((String) args[0]);
			// Any of the three codes counts as success; e.g. "1090003" parses to 1090003 and
			// matches WEAK_ORDER_OK. A non-numeric code makes Integer.valueOf throw before
			// anything is reported.
			if (billingIndex == AUTH_OK) {
				payResult = Constants.RESULT_SUCCESS;
				paySuccessTag = Constants.RESULT_PLUGINX_SUCCESS;
			} else if (billingIndex == WEAK_ORDER_OK) {
				payResult = Constants.RESULT_SUCCESS;
				paySuccessTag = Constants.RESULT_PLUGINX_SUCCESS;
			} else if (billingIndex == BILL_ORDER_OK) {
				payResult = Constants.RESULT_SUCCESS;
				paySuccessTag = Constants.RESULT_PLUGINX_SUCCESS;
			} else {
				// On failure the raw MM return code is reported in place of the success tag
				// RESULT_PLUGINX_SUCCESS.
				paySuccessTag = billingIndex;
				errorInfo = args[0].toString();
			}

			// The paycode reported here comes from MM's bundle with a 0_ prefix, while the game
			// callback below gets SingleInner's paycode instead.
			PluginController.charge(
					wareid,
					"0_" + paycode,
					tradeid,
					paySuccessTag,
					SingleInner.getInstance().getExtendParam());

			// payResult为1表示成功，2表示失败
			sgCallback.sgCallback(
					payResult,
					SingleInner.getInstance().getPayCode(),
					wareid,
					errorInfo);

		}

		return null;
	}
}
