/*
 * Stand-in for Tencent GDT ads (com.qq.e.ads), which are not to be had.
 */
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
	void onADReceive();

	void onNoAD(int errorCode);

	void onADOpened();

	void onADClosed();
}
