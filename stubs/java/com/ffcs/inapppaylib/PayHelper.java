/*
 * Stand-in for China Telecom's in-app pay SDK (com.ffcs.inapppaylib), which is not to be had: a
 * pay for a phone number answers the handler with 293 (not paid) unless the test switch
 * stubs.Billing.paid is set, then 292.
 */
package com.ffcs.inapppaylib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ffcs.inapppaylib.bean.response.PayResponse;

import java.util.UUID;

import stubs.Billing;

public class PayHelper {
	private static PayHelper helper;

	public static PayHelper getInstance(Context context) {
		if (helper == null) {
			helper = new PayHelper();
		}
		return helper;
	}

	public void init(String appId, String appSecret) {
	}

	public void pay(Activity activity, String payCode, String phone, Handler handler, String extra) {
		String tradeId = UUID.randomUUID().toString().replace("-", "");
		if (Billing.paid) {
			handler.sendMessage(handler.obtainMessage(292, new PayResponse(0, "支付成功", "", tradeId)));
		} else {
			handler.sendMessage(handler.obtainMessage(293, new PayResponse(1, "用户未确认支付", "", tradeId)));
		}
	}

	public void quitPay() {
	}
}
