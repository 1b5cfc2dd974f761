package com.telrodor.sdk.store.mm;

import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class MMTest extends GameTestBase {

	@Test
	public void payThroughMMReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_MM, "001");
		// MM's order id is 32 lowercase hex digits; unpaid ends in 401.
		assertTrue(results[0], results[0].matches("2 001 [0-9a-f]{32} 401"));
		assertTrue(results[1], results[1].matches("1 001 [0-9a-f]{32} "));
	}
}
