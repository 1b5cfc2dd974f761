package com.telrodor.sdk.store.womusic;

import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class WoMusicTest extends GameTestBase {

	@Test
	public void payThroughWoMusicReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_WOMUSIC, "001");
		// Wo Music order ids are CP900 followed by 16 digits, not 32 characters as in the other
		// stores.
		assertTrue(results[0], results[0].matches("2 001 CP900\\d{16} 用户取消支付"));
		assertTrue(results[1], results[1].matches("1 001 CP900\\d{16} .*"));
	}
}
