package com.telrodor.sdk.store.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

public class CmgameTest extends GameTestBase {

	@Test
	public void payThroughCmgameReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_CMGAME, "001");
		// Cmgame's order id is 16 characters, not 32. The square brackets are escaped because they
		// are regex metacharacters.
		assertTrue(results[0], results[0].matches("2 001 \\S{16} 购买道具：\\[001\\] 失败！"));
		assertTrue(results[1], results[1].matches("1 001 \\S{16} 购买道具：\\[001\\] 成功！"));
	}

	@Test
	public void exitThroughCmgameQuitsTheGame() throws Exception {
		ActivityController<CoolSatrs> game = startGame();
		setChammd("showExit", "Cmgame");
		assertTrue(SDKInner.getInstance().showExit(gameExit));
		idle();
		assertEquals(Arrays.asList(true), exitResults);
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void moreGamesShowsCmgamesScreen() throws Exception {
		startGame();
		setChammd("showMoreGame", "Cmgame");
		assertTrue(SDKInner.getInstance().showMoreGame());
		// true means Cmgame took the request; its screen is an AlertDialog.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void whenAnotherStoreShowsTheExitCmgamesDialogComesOnceBeforeTheGameQuits() throws Exception {
		ActivityController<CoolSatrs> game = startGame();
		setChammd("showExit", "Amigo");
		SDKInner.getInstance().showExit(gameExit);
		// After one main-looper task the game is not finishing yet; only the tasks idle() runs
		// afterwards quit it.
		shadowMainLooperRunOne();
		assertFalse(game.get().isFinishing());
		idle();
		assertEquals(Arrays.asList(true), exitResults);
		assertTrue(game.get().isFinishing());
	}

	/**
	 * Runs exactly one queued main-looper task, unlike idle().
	 */
	private static void shadowMainLooperRunOne() {
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
	}
}
