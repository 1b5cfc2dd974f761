package com.telrodor.sdk.platform.gdt;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.qq.e.ads.banner.BannerView;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.platform.AdTestBase;

import org.junit.Test;

import java.util.Arrays;

public class GDTTest extends AdTestBase {

	@Test
	public void aBannerGoesIntoTheGamesContainer() throws Exception {
		startGame();
		idle();
		registerAdCallback();
		SGADInfo info = new SGADInfo();
		info.setBannerContainer(new FrameLayout(SDKInner.getInstance().getActivity()));
		// show returns the callback lines. A banner (type 1) reports loading done once and puts a
		// BannerView into the given container.
		assertEquals(Arrays.asList("1  广告加载完成"), show(info, 1));
		assertEquals(BannerView.class, info.getBannerContainer().getChildAt(0).getClass());

		SGADInfo other = new SGADInfo();
		other.setBannerContainer(new FrameLayout(SDKInner.getInstance().getActivity()));
		show(other, 1);
		// A banner shown into a second container leaves the first one with no children.
		assertEquals(0, info.getBannerContainer().getChildCount());
		assertEquals(BannerView.class, other.getBannerContainer().getChildAt(0).getClass());
	}

	@Test
	public void anInterstitialOpensAndCloses() throws Exception {
		startGame();
		idle();
		registerAdCallback();
		// An interstitial (type 2) reports open, then close.
		assertEquals(Arrays.asList("1  广告展开", "3  广告关闭"), show(new SGADInfo(), 2));
	}

	@Test
	public void otherAdTypesAreRefused() throws Exception {
		startGame();
		registerAdCallback();
		// Type 4 is answered with status 2, even without idle() first.
		assertEquals(Arrays.asList("2  不支持该类型"), show(new SGADInfo(), 4));
	}
}
