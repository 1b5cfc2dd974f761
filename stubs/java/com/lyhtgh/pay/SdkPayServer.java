/*
 * Stand-in for Lyhtgh's pay SDK (com.lyhtgh.pay), which is not to be had: the merchant signature
 * is the MD5 of the order's values and the merchant password; a pay answers the handler (what
 * 1000) with result_status 1 (not paid) unless the test switch stubs.Billing.paid is set and the
 * order is signed, then 0 with an empty failed_code.
 */
package com.lyhtgh.pay;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;

import java.security.MessageDigest;

import stubs.Billing;

public class SdkPayServer {
	private static SdkPayServer server;

	public static SdkPayServer getInstance() {
		if (server == null) {
			server = new SdkPayServer();
		}
		return server;
	}

	public void initSdkPayServer() {
	}

	/**
	 * params: key, value, key, value, …
	 */
	public String getSignature(String merchantPasswd, Object... params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < params.length; i += 2) {
			sb.append(params[i]).append('&');
		}
		sb.append(merchantPasswd);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void startSdkServerPay(Activity activity, Handler handler, String orderInfo) {
		Uri order = Uri.parse("lyhtgh://pay?" + orderInfo);
		String sign = order.getQueryParameter("merchantSign");
		boolean paid = Billing.paid && sign != null && !sign.isEmpty();
		String result = "result_status=" + (paid ? 0 : 1) + "&pay_price=" + order.getQueryParameter("price")
				+ "&failed_code=" + (paid ? "" : "1001");
		handler.sendMessage(handler.obtainMessage(1000, result));
	}
}
