/*
 * Stand-in for Huawei's game and pay SDKs (com.huawei, com.android.huawei.pay, com.hwsg.hwpay), which
 * are not to be had.
 */
package com.android.huawei.pay.util;

import java.util.Map;
import java.util.TreeMap;

public class HuaweiPayUtil {

	/**
	 * The text a pay result is signed over: its entries sorted by key, as key=value joined with &amp;.
	 */
	public static String getSignData(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
