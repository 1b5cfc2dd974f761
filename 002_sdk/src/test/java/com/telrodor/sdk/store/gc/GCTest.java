package com.telrodor.sdk.store.gc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class GCTest extends GameTestBase {

	@Test
	public void payThroughGCReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_GC, "001");
		assertTrue(results[0], results[0].matches("2 001 \\S{32} .*"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} .*"));
	}

	@Test
	public void aPaycodeGCDoesNotSellIsNotPaidThroughIt() throws Exception {
		startGame();
		serverChooses(Constants.SDK_GC);
		// 002 is not sold by GC: status 2 with an empty order id, hence two spaces.
		assertEquals("2 002  获取不到计费点信息.", pay("002"));
	}
}
