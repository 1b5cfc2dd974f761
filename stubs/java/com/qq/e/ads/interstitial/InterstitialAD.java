/*
 * Stand-in for Tencent GDT ads (com.qq.e.ads), which are not to be had: an interstitial is
 * received when loaded; shown, it opens and is closed by the user.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;

import stubs.Billing;

public class InterstitialAD {
	private InterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(InterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		final InterstitialADListener loaded = listener;
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				loaded.onADReceive();
			}
		});
	}

	public void show() {
		final InterstitialADListener shown = listener;
		shown.onADOpened();
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				shown.onADClosed();
			}
		});
	}
}
