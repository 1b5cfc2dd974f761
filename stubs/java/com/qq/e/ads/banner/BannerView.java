/*
 * Stand-in for Tencent GDT ads (com.qq.e.ads), which are not to be had: a banner view that, once
 * loaded, reports it was received; it shows a plain coloured strip.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;

import android.widget.FrameLayout;

import stubs.Billing;

public class BannerView extends FrameLayout {
	private BannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
		setBackgroundColor(Color.rgb(255, 193, 7));
	}

	public void setRefresh(int seconds) {
	}

	public void setShowClose(boolean showClose) {
	}

	public void setADListener(BannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				listener.onADReceiv();
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
