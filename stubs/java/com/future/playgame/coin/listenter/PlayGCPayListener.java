/*
 * Stand-in for the PlayGC coin pay SDK (com.future.playgame.coin), which is not to be had.
 */
package com.future.playgame.coin.listenter;

public interface PlayGCPayListener {
	void onPayResult(int code, Object result);
}
