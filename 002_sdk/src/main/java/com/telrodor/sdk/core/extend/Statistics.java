package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGExitCallback;

/**
 * A statistics plugin: told of the lifecycle and of every pay result.
 */
public interface Statistics {
	void appAttachBase(Application application);

	void appInit(Application application);

	void init(Activity activity);

	/**
	 * sdkFlag is one of the Constants.SDK_* flags, naming the store that handled the pay.
	 */
	void payUpload(int sdkFlag, int result, String paycode, String productId, String money);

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
