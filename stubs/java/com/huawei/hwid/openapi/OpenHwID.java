/*
 * Stand-in for Huawei's game and pay SDKs (com.huawei, com.android.huawei.pay, com.hwsg.hwpay), which
 * are not to be had.
 */
package com.huawei.hwid.openapi;

public class OpenHwID {
	public static void releaseResouce() {
	}
}
