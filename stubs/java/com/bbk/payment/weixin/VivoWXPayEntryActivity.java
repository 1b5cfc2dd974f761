/*
 * Stand-in for vivo's single-game pay SDK (com.vivo.sdkplugin, com.bbk.payment), which is not to be had.
 */
package com.bbk.payment.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Where WeChat returns a vivo pay; here it only notes what arrives.
 */
public class VivoWXPayEntryActivity {

	public void onCreate(Bundle savedInstanceState) {
		Log.i("TelroDorSDK", "VivoWXPayEntryActivity -> onCreate " + savedInstanceState);
	}

	public void onNewIntent(Intent intent) {
		Log.i("TelroDorSDK", "VivoWXPayEntryActivity -> onNewIntent " + intent);
	}
}
