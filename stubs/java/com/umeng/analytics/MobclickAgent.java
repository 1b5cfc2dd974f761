/*
 * Stand-in for UMeng analytics (com.umeng.analytics), which is not to be had: it keeps what it is
 * told.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public enum EScenarioType {
		E_UM_NORMAL, E_UM_GAME
	}

	public static class UMAnalyticsConfig {
		final String appKey;
		final String channelId;

		public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType type, boolean catchUncaughtExceptions) {
			this.appKey = appKey;
			this.channelId = channelId;
		}
	}

	public static UMAnalyticsConfig config;
	public static Context resumed;

	public static void setDebugMode(boolean debug) {
	}

	public static void startWithConfigure(UMAnalyticsConfig analyticsConfig) {
		config = analyticsConfig;
	}

	public static void enableEncrypt(boolean encrypt) {
	}

	public static void onResume(Context context) {
		resumed = context;
	}

	public static void onPause(Context context) {
		resumed = null;
	}

	public static void onKillProcess(Context context) {
	}
}
