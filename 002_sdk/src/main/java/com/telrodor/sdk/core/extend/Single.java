package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * A single-pay store plugin. showExit and showMoreGame return true when the plugin showed its own
 * screen.
 */
public interface Single {
	void appAttachBase(Application application);

	void appInit(Application application);

	/**
	 * The plugin keeps sgCallback; pay results reach the game only through it, possibly from a
	 * worker thread.
	 */
	void init(Activity activity, SGCallback sgCallback);

	void pay(String paycode);

	boolean showExit(SGExitCallback sgExitCallback);

	boolean showMoreGame();

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);
}
