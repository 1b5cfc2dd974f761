package com.telrodor.sdk.store.jr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class JRTest extends GameTestBase {

	@Test
	public void payThroughJRAsTheLastStoreReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		setChammd("defaultOTHER", "JR");
		// JR's unpaid message is 1.
		assertTrue(pay("001").matches("2 001 \\S{32} 1"));
		stubs.Billing.paid = true;
		assertTrue(pay("001").matches("1 001 \\S{32} .*"));
	}

	@Test
	public void anUnpaidJROrderMovesOnToTheNextStore() throws Exception {
		startGame();
		setChammd("defaultOTHER", "MM");
		serverChooses(Constants.SDK_JR);
		// An unpaid JR order goes on to MM; the text after the last space is 401.
		assertEquals("401", pay("001").replaceAll(".* ", ""));
	}
}
