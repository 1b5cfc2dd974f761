package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * An ad platform plugin. adType 1 is a banner, 2 an interstitial.
 */
public interface Platform {
	void appAttachBase(Application application);

	void appInit(Application application);

	/**
	 * sgADCallback receives every ad result, with the codes listed in SGADCallback.
	 */
	void init(Activity activity, SGADCallback sgADCallback, ClassLoader classLoader);

	/**
	 * For a banner (adType 1) the view goes into adInfo's bannerContainer.
	 */
	void show(SGADInfo adInfo, int adType);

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
