/*
 * Stand-in for OPPO's game centre SDK (com.nearme.game.sdk), which is not to be had.
 */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
	void exitGame();
}
