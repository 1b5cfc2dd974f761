package com.telrodor.sdk.store.m4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class M4399Test extends GameTestBase {

	@Test
	public void payThroughM4399ReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_M4399, "001");
		assertTrue(results[0], results[0].matches("2 001 \\S{32} 用户取消充值"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} 购买成功"));
		// Exactly two results: nothing more arrives after the success.
		assertEquals(2, payResults.size());
	}
}
