/*
 * Stand-in for Huawei's game and pay SDKs (com.huawei, com.android.huawei.pay, com.hwsg.hwpay), which
 * are not to be had.
 */
package com.huawei.opensdk;

import android.app.Activity;

public class OpenSDK {
	public static void asyncLogin(Activity activity, String appId, String payId, String buoSecret) {
	}
}
