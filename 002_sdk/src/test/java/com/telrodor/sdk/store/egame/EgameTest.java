package com.telrodor.sdk.store.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.CoolSatrs;
import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class EgameTest extends GameTestBase {

	@Test
	public void payThroughEgameReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_EGAME, "001");
		// Unpaid ends in -1, paid in an empty message.
		assertTrue(results[0], results[0].matches("2 001 \\S{32} -1"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} "));
	}

	@Test
	public void exitThroughEgameQuitsTheGame() throws Exception {
		ActivityController<CoolSatrs> game = startGame();
		// Routes showExit to Egame; true means it took over, and idle() delivers the answer.
		setChammd("showExit", "Egame");
		assertTrue(SDKInner.getInstance().showExit(gameExit));
		idle();
		assertEquals(Arrays.asList(true), exitResults);
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void moreGamesShowsEgamesScreen() throws Exception {
		startGame();
		// Routes showMoreGame to Egame, whose screen is an AlertDialog.
		setChammd("showMoreGame", "Egame");
		assertTrue(SDKInner.getInstance().showMoreGame());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
