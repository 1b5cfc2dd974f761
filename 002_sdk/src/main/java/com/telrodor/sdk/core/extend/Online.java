package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;

/**
 * An online plugin: account and online pay.
 */
public interface Online {
	void appAttachBase(Application application);

	void appInit(Application application);

	/**
	 * In QuickSDK, pay results come back through sgOnlineCallback and init's outcome through
	 * sgInitCallback.
	 */
	void init(Activity activity, SGOnlineCallback sgOnlineCallback, SGInitCallback sgInitCallback);

	/**
	 * roleInfo may be null; QuickSDK then passes a null role on.
	 */
	void pay(OrderInfo orderInfo, RoleInfo roleInfo);

	void login(SGLoginCallback sgLoginCallback);

	void logout(SGLogoutCallback sgLogoutCallback);

	void showUserCenter();

	void switchAccount();

	void uploadRoleInfo(RoleInfo roleInfo, boolean createRole);

	void showNotice();

	/**
	 * True when the plugin showed its own exit screen; its answer then reaches sgExitCallback.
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
