/*
 * Stand-in for Huawei's game and pay SDKs (com.huawei, com.android.huawei.pay, com.hwsg.hwpay), which
 * are not to be had.
 */
package com.hwsg.hwpay.huawei;

/**
 * What the game sets before login and pay.
 */
public class HuaweiParam {
	public static String BUO_SECRET;
	public static String PAY_RSA_PRIVATE;
	public static String PAY_RSA_PUBLIC;
	public static String userID;
	public static String applicationID;
	public static String userName;
	public static boolean showLog;
	public static int screentOrient;
	public static String price;
	public static String productName;
	public static String productDesc;
}
