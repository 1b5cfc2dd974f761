package com.telrodor.sdk.store.hs;

import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class HSTest extends GameTestBase {

	@Test
	public void payThroughHSReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_HS, "001");
		// Both messages are empty; the status alone tells the two apart.
		assertTrue(results[0], results[0].matches("2 001 \\S{32} "));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} "));
	}
}
