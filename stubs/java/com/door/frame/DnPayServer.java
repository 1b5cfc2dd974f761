/*
 * Stand-in for DnPay's billing SDK (com.door.frame), which is not to be had: a pay answers with a
 * message (what 100, errcode) to the handler given at init, 4001 (not paid) unless the test
 * switch stubs.Billing.paid is set, then 4000.
 */
package com.door.frame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import stubs.Billing;

public class DnPayServer {
	private static DnPayServer server;
	private Handler handler;

	public static DnPayServer getInstance() {
		if (server == null) {
			server = new DnPayServer();
		}
		return server;
	}

	public void init(Context context, Handler handler) {
		this.handler = handler;
	}

	public void startPayservice(Context context, String payCode, String extra) {
		Message msg = handler.obtainMessage(100);
		Bundle data = new Bundle();
		data.putInt("errcode", Billing.paid ? 4000 : 4001);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
