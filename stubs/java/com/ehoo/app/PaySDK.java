/*
 * Stand-in for Ehoo's pay SDK (com.ehoo), which is not to be had.
 */
package com.ehoo.app;

import android.content.Context;

public class PaySDK {
	static String merId;

	public static void setMerID(String id) {
		merId = id;
	}

	public static void setOpenAppID(String appId) {
	}

	public static void init(Context context, OnInitListener listener) {
		listener.onInitResult(merId != null ? "0000" : "0001");
	}
}
