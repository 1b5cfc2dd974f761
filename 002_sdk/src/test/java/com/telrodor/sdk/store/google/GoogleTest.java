package com.telrodor.sdk.store.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class GoogleTest extends GameTestBase {

	@Test
	public void payThroughGoogleReachesTheGameUnpaidThenPaidAndConsumed() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_GOOGLE, "001");
		assertTrue(results[0], results[0].matches("2 001 \\S{32} User canceled."));
		// The consume follows the paid purchase and reports only after idle(). That gives three
		// results, the third for the sku.
		idle();
		assertEquals(3, payResults.size());
		assertTrue(payResults.get(1), payResults.get(1).matches("1 001 \\S{32} Success"));
		assertTrue(payResults.get(2), payResults.get(2).matches("1 001 \\S* Successful consume of sku coolstar.coins.100"));
	}
}
