package com.telrodor.sdk.store.ehoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class EhooTest extends GameTestBase {

	@Test
	public void payThroughEhooAsTheLastStoreReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		// Ehoo is the default last store. Setting stubs.Billing.paid makes the same paycode pay.
		setChammd("defaultOTHER", "Ehoo");
		assertTrue(pay("001").matches("2 001 \\S{32} 支付失败"));
		stubs.Billing.paid = true;
		assertTrue(pay("001").matches("1 001 \\S{32} 支付成功"));
	}

	@Test
	public void anUnpaidEhooOrderMovesOnToTheNextStore() throws Exception {
		startGame();
		setChammd("defaultOTHER", "MM");
		serverChooses(Constants.SDK_EHOO);
		// After Ehoo leaves it unpaid, MM answers: the text after the last space is MM's 401.
		assertEquals("401", pay("001").replaceAll(".* ", ""));
	}
}
