package com.telrodor.sdk.open;

import android.app.Activity;
import android.content.Intent;

import com.telrodor.sdk.core.SDKInner;

/**
 * The game's entry to the SDK: each call is handed to SDKInner.
 */
public class SGSDK {

	/**
	 * Static entry points only; no instances.
	 */
	private SGSDK() {
	}

	/**
	 * This entry takes the ad callback; the pay callback goes through SDKInner.init, as the tests'
	 * startGame does.
	 */
	public static void init(Activity activity, SGADCallback sgADCallback) {
		SDKInner.getInstance().init(activity, sgADCallback);
	}

	public static void onStart() {
		SDKInner.getInstance().onStart();
	}

	public static void onRestart() {
		SDKInner.getInstance().onRestart();
	}

	public static void onResume() {
		SDKInner.getInstance().onResume();
	}

	public static void onPause() {
		SDKInner.getInstance().onPause();
	}

	public static void onStop() {
		SDKInner.getInstance().onStop();
	}

	/**
	 * Each lifecycle call here belongs in the matching lifecycle method of the game's activity.
	 */
	public static void onDestroy() {
		SDKInner.getInstance().onDestroy();
	}

	public static void onNewIntent(Intent intent) {
		SDKInner.getInstance().onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDKInner.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public static String getSGAppId() {
		return SDKInner.getInstance().getSGAppId();
	}

	public static String getSGChannelId() {
		return SDKInner.getInstance().getSGChannelId();
	}
}
