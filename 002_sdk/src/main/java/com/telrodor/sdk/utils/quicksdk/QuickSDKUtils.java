package com.telrodor.sdk.utils.quicksdk;

import android.app.Activity;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.open.UserInfo;

/**
 * Turns QuickSDK's signed-in user into the SDK's UserInfo.
 */
public class QuickSDKUtils {

	public UserInfo getUserInfoByQuickSDK(Activity activity, Object quickSdkUser) {
		UserInfo userInfo = new UserInfo();
		ClassLoader loader = activity.getClassLoader();
		// Each getter runs by reflection through the activity's class loader; a null result leaves
		// that field null.
		userInfo.setUid((String) PluginUtils.invokeMethod(loader, "com.quicksdk.entity.UserInfo", "getUID", quickSdkUser, null, null));
		userInfo.setUserName(
				(String) PluginUtils.invokeMethod(loader, "com.quicksdk.entity.UserInfo", "getUserName", quickSdkUser, null, null));
		userInfo.setToken((String) PluginUtils.invokeMethod(loader, "com.quicksdk.entity.UserInfo", "getToken", quickSdkUser, null, null));
		return userInfo;
	}
}
