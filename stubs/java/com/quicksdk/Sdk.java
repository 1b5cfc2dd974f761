/*
 * Stand-in for the QuickSDK library (com.quicksdk), which is not to be had: init succeeds for a
 * product code and key; the exit dialog is answered as a user who confirms.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import stubs.Billing;

public class Sdk {
	private static final Sdk sdk = new Sdk();

	public static Sdk getInstance() {
		return sdk;
	}

	public void init(Activity activity, final String productCode, final String productKey) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (productCode == null || productKey == null) {
					QuickSDK.getInstance().initNotifier.onFailed("productCode and productKey are required", "");
				} else {
					QuickSDK.getInstance().initNotifier.onSuccess();
				}
			}
		});
	}

	public void exit(Activity activity) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				QuickSDK.getInstance().exitNotifier.onSuccess();
			}
		});
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
