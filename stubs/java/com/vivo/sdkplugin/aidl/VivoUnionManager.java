/*
 * Stand-in for vivo's single-game pay SDK (com.vivo.sdkplugin, com.bbk.payment), which is not to be
 * had: a single payment of a vivo order answers the listener unpaid ("6001") unless the test
 * switch stubs.Billing.paid is set, then paid. The last order is kept, as the pay screen shows it.
 */
package com.vivo.sdkplugin.aidl;

import android.content.Context;
import android.os.Bundle;

import com.bbk.payment.payment.OnVivoSinglePayResultListener;

import stubs.Billing;

public class VivoUnionManager {
	public static Bundle lastOrder;
	private OnVivoSinglePayResultListener listener;

	public VivoUnionManager(Context context) {
	}

	public void initVivoSinglePayment(Context context, OnVivoSinglePayResultListener listener) {
		this.listener = listener;
	}

	public void singlePaymentInit(Context context) {
	}

	public void singlePayment(Context context, final Bundle order) {
		lastOrder = order;
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				String transNo = order.getString("transNo");
				if (Billing.paid && order.getString("signature") != null) {
					listener.payResult(transNo, true, "0", "支付成功");
				} else {
					listener.payResult(transNo, false, "6001", "用户取消支付");
				}
			}
		});
	}

	public void cancelVivoSinglePayment(OnVivoSinglePayResultListener listener) {
		this.listener = null;
	}

	public void singlePaymentExit(Context context) {
	}
}
