/*
 * Stand-in for Huawei's game and pay SDKs (com.huawei, com.android.huawei.pay, com.hwsg.hwpay), which
 * are not to be had.
 */
package com.huawei.gamebox.buoy.sdk.impl;

import android.content.Context;

public class BuoyOpenSDK {
	public void destroy(Context context) {
	}
}
