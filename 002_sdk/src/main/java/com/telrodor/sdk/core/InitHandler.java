package com.telrodor.sdk.core;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

/**
 * Decides whether a plugin takes part at a call site. The plugins that chammd.properties turns on
 * are kept at init; the exit (5000) and more-games (5020) positions take only the plugin that
 * chammd.properties names for them.
 */
public class InitHandler {
	/**
	 * Cleared and refilled on each init; until init runs it is empty and handle() returns false
	 * for every plugin.
	 */
	private static final Set<String> enabled = new HashSet<String>();

	private InitHandler() {
	}

	public static void init(Application application) {
		enabled.clear();
		String[][] groups = { Constants.SDK_ARRAY_SINGLE, Constants.SDK_ARRAY_ONLINE, Constants.SDK_ARRAY_PLATFORM,
				Constants.SDK_ARRAY_STATISTICS };
		for (String[] group : groups) {
			for (String sdkName : group) {
				try {
					// Each name needs a static getInit<name> in ChammdBean returning Boolean; if
					// it is missing, the error is logged and the plugin stays off.
					if ((Boolean) ChammdBean.class.getMethod("getInit" + sdkName).invoke(null)) {
						enabled.add(sdkName);
					}
				} catch (Exception e) {
					Logger.e("TelroDorSDK", "InitHandler -> ChammdBean has no getInit" + sdkName + ".");
				}
			}
		}
		Logger.d("TelroDorSDK", "InitHandler -> Enabled: " + enabled);
	}

	/**
	 * False for a null name or a plugin that is off; any position other than exit or more-games
	 * takes every plugin that is on.
	 */
	public static boolean handle(String sdkName, int position) {
		if (sdkName == null || !enabled.contains(sdkName)) {
			return false;
		}
		if (position == 5000) {
			return sdkName.equals(ChammdBean.getShowExit());
		}
		if (position == 5020) {
			return sdkName.equals(ChammdBean.getShowMoreGame());
		}
		return true;
	}

	public static boolean handleBySDK(int sdkFlag, int position) {
		return handle(Service.getSDKNameBySDKFlag(sdkFlag), position);
	}
}
