package com.telrodor.sdk.platform.gionee;

import static org.junit.Assert.assertEquals;

import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.platform.AdTestBase;

import org.junit.Test;

import java.util.Arrays;

public class GioneeTest extends AdTestBase {

	private void startWithGioneeAds() throws Exception {
		// Turns GDT off and Gionee on before the start, so Gionee serves the ads.
		setChammd("initGDT", "0");
		setChammd("initGionee", "1");
		startGame();
		idle();
		registerAdCallback();
	}

	@Test
	public void anInterstitialIsDisplayedAndCloses() throws Exception {
		startWithGioneeAds();
		assertEquals(Arrays.asList("1  显示成功", "3  广告关闭"), show(new SGADInfo(), 2));
	}

	@Test
	public void theAppWallIsDisplayedAndCloses() throws Exception {
		startWithGioneeAds();
		// Type 4, refused under GDT, is shown here.
		assertEquals(Arrays.asList("1  显示成功", "3  广告关闭"), show(new SGADInfo(), 4));
	}
}
