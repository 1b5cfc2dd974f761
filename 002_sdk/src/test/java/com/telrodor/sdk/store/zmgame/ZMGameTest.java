package com.telrodor.sdk.store.zmgame;

import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class ZMGameTest extends GameTestBase {

	@Test
	public void payThroughZMGameReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_ZMGAME, "001");
		assertTrue(results[0], results[0].matches("2 001 \\S{32} 支付失败"));
		// The paid message must be exactly ZM001.
		assertTrue(results[1], results[1].matches("1 001 \\S{32} ZM001"));
	}
}
