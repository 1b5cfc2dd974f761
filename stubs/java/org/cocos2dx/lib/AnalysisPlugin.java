/*
 * Stand-in for the game engine's analytics bridge (org.cocos2dx.lib), which is not rebuilt here:
 * it keeps what it is told.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;

public class AnalysisPlugin {
	private static Context resumed;

	public AnalysisPlugin(Activity activity) {
	}

	public static void onResume(Context context) {
		resumed = context;
	}

	public static void onPause(Context context) {
		resumed = null;
	}
}
