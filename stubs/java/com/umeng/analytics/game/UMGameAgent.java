/*
 * Stand-in for UMeng's game analytics (com.umeng.analytics.game), which is not to be had: it keeps
 * each payment it is told of, as "money item number price source".
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
	public static final List<String> payments = new ArrayList<String>();

	public static void init(Context context) {
	}

	public static void pay(double money, String item, int number, double price, int source) {
		payments.add(money + " " + item + " " + number + " " + price + " " + source);
	}
}
