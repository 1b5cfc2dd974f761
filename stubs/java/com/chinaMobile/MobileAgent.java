/*
 * Stand-in for China Mobile's analytics agent (com.chinaMobile), which is not to be had: it keeps
 * the screen it was last told is resumed.
 */
package com.chinaMobile;

import android.content.Context;

public class MobileAgent {
	private static Context resumed;

	public static void onResume(Context context) {
		resumed = context;
	}

	public static void onPause(Context context) {
		resumed = null;
	}
}
