/*
 * Stand-in for Mimopay's SDK (com.mimopay), which is not to be had: every payment channel answers
 * onReturn, "FAILED" unless the test switch stubs.Billing.paid is set, then "SUCCESS".
 */
package com.mimopay;

import android.content.Context;

import java.util.ArrayList;

import stubs.Billing;

public class Mimopay {
	private final String orderId;
	private final MimopayInterface listener;

	public Mimopay(Context context, String emailOrUserId, String merchantCode, String productName, String orderId,
			String secretKeyStaging, String secretKeyGateway, String currency, MimopayInterface listener) {
		this.orderId = orderId;
		this.listener = listener;
	}

	public void enableGateway(boolean enable) {
	}

	public void enableLog(boolean enable) {
	}

	private void answer(final String channel) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> info = new ArrayList<String>();
				info.add(channel);
				info.add(orderId);
				listener.onReturn(Billing.paid ? "SUCCESS" : "FAILED", info);
			}
		});
	}

	public void executeTopup(String channel) {
		answer(channel);
	}

	public void executeATMs(String channel, String amount) {
		answer(channel);
	}

	public void executeUPointHrn() {
		answer("upoint_hrn");
	}

	public void executeUPointAirtime(String amount) {
		answer("upoint_airtime");
	}

	public void executeXLHrn() {
		answer("xl_hrn");
	}

	public void executeXLAirtime(String amount) {
		answer("xl_airtime");
	}

	public void executeMPointAirtime(String amount) {
		answer("mpoint_airtime");
	}

	public void executeDPointAirtime(String amount) {
		answer("dpoint_airtime");
	}

	public void executeCelcomAirtime(String amount) {
		answer("celcom_airtime");
	}

	public void executeVnTelco() {
		answer("vn_telco");
	}
}
