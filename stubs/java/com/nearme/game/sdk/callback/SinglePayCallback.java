/*
 * Stand-in for OPPO's game centre SDK (com.nearme.game.sdk), which is not to be had.
 */
package com.nearme.game.sdk.callback;

public interface SinglePayCallback {
	void onSuccess(String resultMsg);

	void onFailure(String resultMsg, int resultCode);

	void onCallCarrierPay(Object payInfo);
}
