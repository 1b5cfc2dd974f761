package com.telrodor.sdk.store.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.utils.alipay.PayResult;

/**
 * Turns the message posted by the Alipay payment thread into a charge record and a callback to the
 * game. Each message yields a plugin result state, a callback code and a text. It then invokes
 * PluginController.charge and the SGCallback with the order id, price and paycode held in
 * SingleInner.
 */
public class AlipayHandler extends Handler {

	private SGCallback sgCallback;

	/**
	 * These match the msg.what values set by Alipay: 1 when PayTask returned a result, 2 when it
	 * threw.
	 */
	private final int SDK_PAY_FLAG = 1;
	private final int SDK_CHECK_FLAG = 2;

	public AlipayHandler(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	@Override
	public void handleMessage(Message msg) {
		// The defaults (state null, code 2, no text) remain for unknown what values and when
		// parsing fails.
		Integer pluginxResultState = null;
		int sgPayResult = 2;
		String message = null;

		switch (msg.what) {
		case SDK_PAY_FLAG: {
			try {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// "9000" gives code 1 and "8000" gives code 3; any other status keeps code 2, so
				// "6001" sets state 6001, code 2 and the failure text.
				if (TextUtils.equals(resultStatus, "9000")) {
					pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
					sgPayResult = 1;
					message = "支付成功";
					Logger.i("TelroDorSDK", "AlipayHandler -> 支付成功");
				} else {
					// A non-numeric status makes Integer.valueOf throw; the catch then leaves both
					// state and message null.
					pluginxResultState = Integer.valueOf(resultStatus);
					if (TextUtils.equals(resultStatus, "8000")) {
						sgPayResult = 3;
						message = "支付结果确认中";
						Logger.i("TelroDorSDK", "AlipayHandler -> 支付结果确认中");
					} else {
						message = "支付失败";
						Logger.i("TelroDorSDK", "AlipayHandler -> 支付失败");
					}
				}
			} catch (Exception e) {
				TelrodorUtils.printExceptionLog(e);
			}
			break;
		}
		case SDK_CHECK_FLAG: {
			message = String.valueOf(msg.obj);
			Logger.i("TelroDorSDK", "AlipayHandler -> 检查结果为：" + msg.obj);
			break;
		}
		default:
			break;
		}

		// Runs for every message, the exception case included; the price is prefixed, so "6.00" is
		// sent as "r_price_6.00".
		PluginController.charge(SingleInner.getInstance().getOrderId(), "r_price_"
				+ SingleInner.getInstance().getPrice(), "", pluginxResultState, SingleInner
				.getInstance().getExtendParam());

		sgCallback.sgCallback(sgPayResult, SingleInner.getInstance().getPayCode(), SingleInner
				.getInstance().getOrderId(), message);
	}
}
