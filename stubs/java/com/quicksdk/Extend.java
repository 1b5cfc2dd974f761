/*
 * Stand-in for the QuickSDK library (com.quicksdk), which is not to be had: it keeps the
 * functions the game called (user centre, switch account, notice).
 */
package com.quicksdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Extend {
	private static final Extend extend = new Extend();
	public final List<Integer> called = new ArrayList<Integer>();

	public static Extend getInstance() {
		return extend;
	}

	public void callFunction(Activity activity, int funcType) {
		called.add(funcType);
	}
}
