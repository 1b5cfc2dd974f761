package com.telrodor.sdk.store.lyhtgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class LyhtghTest extends GameTestBase {

	@Test
	public void payThroughLyhtghReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_LYHTGH, "001");
		// Unpaid message 1001, paid empty.
		assertTrue(results[0], results[0].matches("2 001 \\S{32} 1001"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} "));
	}

	@Test
	public void aPaycodeLyhtghDoesNotSellIsNotPaidThroughIt() throws Exception {
		startGame();
		serverChooses(Constants.SDK_LYHTGH);
		// 002 is not sold by Lyhtgh: status 2, empty order id between two spaces.
		assertEquals("2 002  获取不到计费点信息.", pay("002"));
	}
}
