package com.telrodor.sdk.store.jolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class JoloTest extends GameTestBase {

	@Test
	public void payThroughJoloAsTheLastStoreReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		// Jolo is the last store. Setting stubs.Billing.paid turns the second pay into status 1.
		setChammd("defaultOTHER", "Jolo");
		assertTrue(pay("001").matches("2 001 \\S{32} 支付失败"));
		stubs.Billing.paid = true;
		assertTrue(pay("001").matches("1 001 \\S{32} .*"));
	}

	@Test
	public void anUnpaidJoloOrderMovesOnToTheNextStore() throws Exception {
		startGame();
		setChammd("defaultOTHER", "MM");
		serverChooses(Constants.SDK_JOLO);
		// An unpaid Jolo order passes on to MM, whose answer ends in 401.
		assertEquals("401", pay("001").replaceAll(".* ", ""));
	}
}
