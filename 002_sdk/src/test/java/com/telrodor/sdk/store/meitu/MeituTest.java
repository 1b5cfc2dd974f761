package com.telrodor.sdk.store.meitu;

import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class MeituTest extends GameTestBase {

	@Test
	public void payThroughMeituReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_MEITU, "001");
		// Unpaid comes back as an SDK error; paid with an empty message.
		assertTrue(results[0], results[0].matches("2 001 \\S{32} SDK occur error!"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} "));
	}
}
