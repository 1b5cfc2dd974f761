/*
 * Stand-in for the maker's pluginx library (com.telrodor.pluginx), which is not to be had:
 * the device facts the SDK reads, from the telephony and connectivity services.
 */
package com.telrodor.pluginx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class ContextUtils {

	private ContextUtils() {
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * "00" China Mobile, "01" China Unicom, "02" China Telecom, from the SIM's MCC and MNC; "" when
	 * the operator is unknown. Never null.
	 */
	public static String getSimCardType(Context context) {
		String operator = telephony(context).getSimOperator();
		if (operator == null) {
			return "";
		}
		switch (operator) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
		case "46008":
			return "00";
		case "46001":
		case "46006":
		case "46009":
			return "01";
		case "46003":
		case "46005":
		case "46011":
			return "02";
		default:
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		return telephony(context).getDeviceId();
	}

	public static String getIMSI(Context context) {
		return telephony(context).getSubscriberId();
	}

	public static String getSimSerialNumber(Context context) {
		return telephony(context).getSimSerialNumber();
	}

	public static boolean getNetworkIsAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
