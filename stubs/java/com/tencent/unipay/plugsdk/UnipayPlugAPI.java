/*
 * Stand-in for Tencent's Midas pay (com.tencent.unipay), which is not to be had: a pay without the
 * user's token asks for a login; otherwise it answers resultCode -1 (not paid) unless the test
 * switch stubs.Billing.paid is set, then 0.
 */
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.unipay.request.UnipayPayBaseRequest;

import stubs.Billing;

public class UnipayPlugAPI {

	public UnipayPlugAPI(Context context) {
	}

	public void setEnv(String env) {
	}

	public void setLogEnable(boolean enable) {
	}

	public void LaunchPay(final UnipayPayBaseRequest request, final IUnipayServiceCallBackPro callback) {
		if (callback == null) {
			// Nothing to report the pay to.
			return;
		}
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				try {
					if (request.openKey == null) {
						callback.UnipayNeedLogin();
						return;
					}
					UnipayResponse response = new UnipayResponse();
					response.resultCode = Billing.paid ? 0 : -1;
					response.payState = Billing.paid ? 0 : 1;
					response.resultMsg = Billing.paid ? "支付成功" : "用户取消";
					callback.UnipayCallBack(response);
				} catch (RemoteException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
