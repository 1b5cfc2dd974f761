/*
 * Stand-in for Gionee ads (com.gionee.ad), which are not to be had.
 */
package com.gionee.ad.appwall;

public interface GioneeAppWallListener {
	void onFailedReceiveAd(int errorCode);

	void onDisplayAd();

	void onClosedAd();
}
