/*
 * Stand-in for Huawei's game and pay SDKs (com.huawei, com.android.huawei.pay, com.hwsg.hwpay), which
 * are not to be had.
 */
package com.android.huawei.pay.plugin;

import java.util.Map;

public interface IPayHandler {
	void onFinish(Map<String, String> result);
}
