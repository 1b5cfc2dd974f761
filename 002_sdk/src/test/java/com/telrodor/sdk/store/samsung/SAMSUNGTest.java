package com.telrodor.sdk.store.samsung;

import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class SAMSUNGTest extends GameTestBase {

	@Test
	public void payThroughSAMSUNGReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_SAMSUNG, "001");
		// Both messages are the text null; only status 2 or 1 tells unpaid from paid.
		assertTrue(results[0], results[0].matches("2 001 \\S{32} null"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} null"));
	}
}
