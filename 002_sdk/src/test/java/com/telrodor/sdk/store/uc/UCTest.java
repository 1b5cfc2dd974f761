package com.telrodor.sdk.store.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.CoolSatrs;
import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class UCTest extends GameTestBase {

	@Test
	public void payThroughUCReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_UC, "001");
		// results[0] is the unpaid pay and results[1] the paid one, as their codes 2 and 1 show.
		assertTrue(results[0], results[0].matches("2 001 \\S{32} 支付异常"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} .*"));
	}

	@Test
	public void aPaycodeUCDoesNotSellIsNotPaidThroughIt() throws Exception {
		startGame();
		serverChooses(Constants.SDK_UC);
		String result = pay("002");
		// Paycode 002 has no pay point for UC, so the result has code 2 and an empty order field,
		// seen in the two spaces.
		assertEquals("2 002  获取不到计费点信息.", result);
	}

	@Test
	public void exitThroughUCQuitsTheGame() throws Exception {
		ActivityController<CoolSatrs> game = startGame();
		// Exit is routed to UC here, and it must answer true exactly once and finish the game's
		// activity.
		setChammd("showExit", "UC");
		assertTrue(SDKInner.getInstance().showExit(gameExit));
		idle();
		assertEquals(Arrays.asList(true), exitResults);
		assertTrue(game.get().isFinishing());
	}
}
