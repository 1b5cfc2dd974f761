/*
 * Stand-in for the maker's Mango billing library (com.telrodor.mango), which is not to be had: a
 * pay answers the handler given at init with what 1 (not paid) unless the test switch
 * stubs.Billing.paid is set, then 0.
 */
package com.telrodor.mango;

import android.app.Activity;
import android.os.Handler;

import stubs.Billing;

public class Mango {
	private static Mango mango;
	private Handler handler;

	public static Mango getInstance() {
		if (mango == null) {
			mango = new Mango();
		}
		return mango;
	}

	public void init(Activity activity, String app, String setting, Handler handler) {
		this.handler = handler;
	}

	public void pay(String productId, String extra) {
		if (Billing.paid) {
			handler.sendMessage(handler.obtainMessage(0, productId));
		} else {
			handler.sendMessage(handler.obtainMessage(1, "unpaid"));
		}
	}

	public void unregisterMango() {
		handler = null;
	}
}
