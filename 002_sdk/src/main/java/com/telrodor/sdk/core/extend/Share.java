package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;

/**
 * A share plugin.
 */
public interface Share {
	void appAttachBase(Application application);

	void appInit(Application application);

	/**
	 * Unlike the other plugin types, init gets no callback; share results come only through the
	 * callback given to show.
	 */
	void init(Activity activity);

	boolean show(ShareInfo shareInfo, SGShareCallback sgShareCallback);

	/**
	 * True when the plugin showed its own exit screen.
	 */
	boolean showExit(SGExitCallback sgExitCallback);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);
}
