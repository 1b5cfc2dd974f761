package com.telrodor.sdk.store.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;

import org.junit.Test;

public class MMTest extends GameTestBase {

	@Test
	public void payThroughMMReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		serverChooses(Constants.SDK_MM);

		SDKInner.getInstance().pay("001");
		idle();
		assertEquals(1, payResults.size());
		assertTrue(payResults.get(0), payResults.get(0).matches("2 001 [0-9a-f]{32} 401"));

		stubs.Billing.paid = true;
		SDKInner.getInstance().pay("001");
		idle();
		assertEquals(2, payResults.size());
		assertTrue(payResults.get(1), payResults.get(1).matches("1 001 [0-9a-f]{32} "));
	}
}
