/*
 * Stand-in for Gionee ads (com.gionee.ad), which are not to be had.
 */
package com.gionee.ad.interstitial;

public interface GioneeInterstitialListener {
	void onReceiveAd();

	void onFailedReceiveAd(int errorCode);

	void onDisplayAd();

	void onClosedAd();
}
