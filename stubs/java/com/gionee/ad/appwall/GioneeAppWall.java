/*
 * Stand-in for Gionee ads (com.gionee.ad), which are not to be had: the app wall, shown, is
 * displayed and then closed by the user.
 */
package com.gionee.ad.appwall;

import android.app.Activity;

import stubs.Billing;

public class GioneeAppWall {
	private GioneeAppWallListener listener;

	public static GioneeAppWall newInstance(Activity activity, String appWallId) {
		return new GioneeAppWall();
	}

	public void setAppWallListener(GioneeAppWallListener listener) {
		this.listener = listener;
	}

	public void show() {
		final GioneeAppWallListener shown = listener;
		shown.onDisplayAd();
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				shown.onClosedAd();
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
