/*
 * Stand-in for the PlayGC coin pay SDK (com.future.playgame.coin), which is not to be had.
 */
package com.future.playgame.coin.listenter;

public interface PlayGCInitSDKListener {
	void onInitRstCode(int code);
}
