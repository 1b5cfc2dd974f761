package com.telrodor.sdk.platform.extra;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A platform plug-in as a downloaded jar (files/telrodor/platform/Extra_1.jar) brings it: it
 * notes each call it gets.
 */
public class Extra implements Platform {
	/**
	 * Single shared instance; ExtraTest reads the recorded calls through getInstance().
	 */
	private static final Extra extra = new Extra();
	/**
	 * Only init, onStart, onResume and onPause append here. The other callbacks stay empty so that
	 * the sequence ExtraTest expects holds exactly.
	 */
	public final List<String> calls = new ArrayList<String>();

	public static Extra getInstance() {
		return extra;
	}

	@Override
	public void appAttachBase(Application application) {
	}

	@Override
	public void appInit(Application application) {
	}

	@Override
	public void init(Activity activity, SGADCallback sgADCallback, ClassLoader classLoader) {
		// Records only whether a class loader came, so the entry reads "init true" or "init
		// false".
		calls.add("init " + (classLoader != null));
	}

	@Override
	public void show(SGADInfo adInfo, int adType) {
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		// Declines the exit screen, leaving it to others.
		return false;
	}

	@Override
	public void onStart() {
		calls.add("onStart");
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
		calls.add("onResume");
	}

	@Override
	public void onPause() {
		calls.add("onPause");
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
}
