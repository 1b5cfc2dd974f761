/*
 * Turns a Jolo payment result message into a charge report and, unless SingleInner takes over, a
 * callback to the game. The message object is a Bundle holding the order id, paid amount, result
 * code and result text. The no-argument Handler constructor binds to the looper of the thread that
 * creates it, which is the thread that calls Jolo.init.
 */
package com.telrodor.sdk.store.jolo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

/**
 * @作用;Jolo-支付结果处理类
 */
public class JoloHandler extends Handler {

	// 应用订单号
	private final String KEY_APP_ORDERID = "app_order_id";
	// 实际支付金额
	private final String KEY_PAY_AMOUNT = "pay_amount";
	// 结果代码
	private final String KEY_RESULT_CODE = "result_code";
	// 结果描述
	private final String KEY_RESULT_MSG = "result_msg";

	
	/**
	 * Called only when SingleInner.callbackFailureIteratePay does not consume the result.
	 */
	private SGCallback sgCallback;

	public JoloHandler(SGCallback sgCallback) {
		super();
		this.sgCallback = sgCallback;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle result_bundle = (Bundle) msg.obj;
		Logger.d("TelroDorSDK", "JoloHandler -> ：what = " + msg.what + ";result = " + result_bundle);
		
		String app_orderid = result_bundle.getString(KEY_APP_ORDERID);
		String pay_amount = result_bundle.getString(KEY_PAY_AMOUNT);
		String result_code = result_bundle.getString(KEY_RESULT_CODE);
		String result_msg = result_bundle.getString(KEY_RESULT_MSG);
		
		Logger.d("TelroDorSDK", "JoloHandler -> ：实际支付:" + pay_amount + ", 结果:" + result_code + "\t" + result_msg);

		// 判断支付结果
		int resultState;
		Integer intResultCode;
		// Only result code "0" counts as success, and it is reported to charge as
		// RESULT_PLUGINX_SUCCESS.
		if ("0".equals(result_code)) {
			// 支付成功
			resultState = Constants.RESULT_SUCCESS;
			intResultCode = Constants.RESULT_PLUGINX_SUCCESS;
		}
		else {
			resultState = Constants.RESULT_FAILURE;
			// Any code other than "0" is parsed and passed on unchanged: result_code "3" gives
			// RESULT_FAILURE with intResultCode 3.
			intResultCode = Integer.parseInt(result_code);
		}
		
		// The order id comes from the result bundle, and the "j_" tag is built from the real code
		// that Jolo.pay stored.
		PluginController.charge(app_orderid,
				"j_" + SingleInner.getInstance().getRealCode(), "",
				intResultCode, SingleInner.getInstance().getExtendParam());

		// SDK回调
		if (SingleInner.getInstance().callbackFailureIteratePay(resultState, result_msg)) {
			// When SingleInner takes over the failure, the game callback is skipped.
			return;
		}
		sgCallback.sgCallback(resultState, SingleInner.getInstance().getPayCode(), app_orderid, result_msg);
	}

}
