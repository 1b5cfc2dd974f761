/*
 * Stand-in for OPPO's game centre SDK (com.nearme.game.sdk), which is not to be had.
 */
package com.nearme.game.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;

public class AppUtil {

	/**
	 * The name of the process this code runs in; the package name when the system does not list it.
	 */
	public static String getCurrentProcessName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
				if (info.pid == android.os.Process.myPid()) {
					return info.processName;
				}
			}
		}
		return context.getPackageName();
	}
}
