package com.telrodor.sdk.open;

import android.view.ViewGroup;

/**
 * What the game gives for an ad: the container a banner goes into.
 */
public class SGADInfo {
	/**
	 * Used for banners, adType 1 in Platform.show.
	 */
	private ViewGroup bannerContainer;

	public ViewGroup getBannerContainer() {
		return bannerContainer;
	}

	public void setBannerContainer(ViewGroup bannerContainer) {
		this.bannerContainer = bannerContainer;
	}
}
