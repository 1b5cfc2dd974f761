/*
 * Static helpers that strip $, ￥ and commas from a yuan amount and then convert it to fen, to two
 * decimals or to whole yuan, plus a portrait check.
 */
package com.telrodor.sdk.core;

import android.content.Context;
import android.content.res.Configuration;

public class Utils {
	/**
	 * Truncates rather than rounds past two decimals: "12.345" gives "1234", "12.3" gives "1230",
	 * and "12." and "12" both give "1200". Non-numeric text makes Long.valueOf throw
	 * NumberFormatException.
	 */
	public static String changeY2F(String amount) {
		String currency = amount.replaceAll("\\$|\\￥|\\,", ""); // 处理包含, ￥
																	// 或者$的金额

		int index = currency.indexOf(".");
		int length = currency.length();
		Long amLong = 0l;
		if (index == -1) {
			amLong = Long.valueOf(currency + "00");
		} else if (length - index >= 3) {
			amLong = Long.valueOf((currency.substring(0, index + 3)).replace(
					".", ""));
		} else if (length - index == 2) {
			amLong = Long.valueOf((currency.substring(0, index + 2))
					.replace(".", "") + 0);
		} else {
			amLong = Long.valueOf((currency.substring(0, index + 1))
					.replace(".", "") + "00");
		}
		return amLong.toString();
	}

	/**
	 * Pads or cuts to two decimals: "5" and "5." give "5.00", "5.1" gives "5.10", and "5.678"
	 * gives "5.67".
	 */
	public static String changeY2Y00(String amount) {
		String currency = amount.replaceAll("\\$|\\￥|\\,", ""); // 处理包含, ￥
																	// 或者$的金额

		int index = currency.indexOf(".");
		int length = currency.length();
		if (index == -1) {
			currency = currency + ".00";
		} else if (length - index == 3) {
			// already has two decimal places
		} else if (length - index == 2) {
			currency += "0";
		} else if (length - index == 1) {
			currency += "00";
		} else {
			currency = currency.substring(0, index + 3);
		}
		return currency;
	}

	/**
	 * Drops the fraction without rounding: "1,299.99" gives "1299".
	 */
	public static String changeY2Y(String amount) {
		String currency = amount.replaceAll("\\$|\\￥|\\,", ""); // 处理包含, ￥
																	// 或者$的金额

		int index = currency.indexOf(".");
		if (index != -1) {
			currency = currency.substring(0, index);
		}
		return currency;
	}
	
	public static boolean isScreenOrientationPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
