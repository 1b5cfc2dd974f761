/*
 * Stand-in for the game engine's pay bridge (org.cocos2dx.lib), which is not rebuilt here: it
 * keeps the activity the engine's native code would pay through.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class PayAndroidApi {
	private Activity activity;

	public PayAndroidApi(Activity activity) {
		this.activity = activity;
	}

	public void reInit(Activity activity) {
		this.activity = activity;
	}
}
