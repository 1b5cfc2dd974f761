/*
 * Stand-in for Gionee ads (com.gionee.ad), which are not to be had: an interstitial is received
 * when loaded; shown, it is displayed and then closed by the user.
 */
package com.gionee.ad.interstitial;

import android.app.Activity;

import stubs.Billing;

public class GioneeInterstitialAd {
	private GioneeInterstitialListener listener;

	public static GioneeInterstitialAd newInstance(Activity activity, String interstitialId) {
		return new GioneeInterstitialAd();
	}

	public void setInterstitialListener(GioneeInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final GioneeInterstitialListener loaded = listener;
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				loaded.onReceiveAd();
			}
		});
	}

	public void show() {
		final GioneeInterstitialListener shown = listener;
		shown.onDisplayAd();
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				shown.onClosedAd();
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
