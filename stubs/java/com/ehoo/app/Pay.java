/*
 * Stand-in for Ehoo's pay SDK (com.ehoo), which is not to be had: start answers through the
 * listener, not paid unless the test switch stubs.Billing.paid is set.
 */
package com.ehoo.app;

import android.content.Context;

import stubs.Billing;

public class Pay {
	private PayOption option;
	private OnPayListener listener;

	public Pay(Context context) {
	}

	public void setPayOptions(PayOption option) {
		this.option = option;
	}

	public void setOnPayListener(OnPayListener listener) {
		this.listener = listener;
	}

	public void start() {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				listener.onPostPayResult(new ResultBean(Billing.paid, option.chargePoint));
			}
		});
	}
}
