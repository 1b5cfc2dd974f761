/*
 * Adapts a payment SDK, loaded through reflection, to the Single lifecycle interface. init stores
 * the activity and callback, then starts a background thread that initialises the SDK. pay starts
 * another thread that builds the purchase request and later reports the result to the stored
 * callback. The other lifecycle hooks do nothing, and showExit and showMoreGame always return
 * false.
 */
package com.telrodor.sdk.store.hs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

public class HS implements Single {

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static HS hs = null;

	/**
	 * Set by init and read by pay; calling pay before init hands a null activity to the pay
	 * runnable.
	 */
	private Activity activity = null;

	private SGCallback sgCallback;

	public static HS getInstance() {
		if (hs == null)
			hs = new HS();
		return hs;
	}

	private HS() {

	}

	@SuppressWarnings("unused")
	@Override
	public void appAttachBase(Application context) {}

	@SuppressWarnings("unused")
	@Override
	public void appInit(Application context) {}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		// Initialisation runs off the calling thread, so init returns before the SDK is ready, and
		// a failure there is only logged.
		new Thread(new HSInitRunnable(activity)).start();
	}

	@Override
	public void onStart() {}

	@Override
	public void onRestart() {}

	@Override
	public void onResume() {}

	@Override
	public void onPause() {}

	@Override
	public void onStop() {}

	@Override
	public void onDestroy() {}

	@SuppressWarnings("unused")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@SuppressWarnings("unused")
	@Override
	public void onNewIntent(Intent intent) {}

	@Override
	public void pay(String paycode) {
		// Each call starts a new thread; the runnable reads the current order id from SingleInner
		// when it runs, not when pay is called.
		new Thread(new HSPayRunnable(activity, sgCallback, paycode)).start();
	}

	@SuppressWarnings("unused")
	@Override
	public boolean showExit(SGExitCallback callback) {
		return false;
	}

	@Override
	public boolean showMoreGame() {
		return false;
	}
}
