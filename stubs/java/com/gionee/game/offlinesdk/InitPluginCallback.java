/*
 * Stand-in for Gionee Amigo's offline game SDK (com.gionee.game.offlinesdk), which is not to be had.
 */
package com.gionee.game.offlinesdk;

public interface InitPluginCallback {
	void onEvent(int event);
}
