package com.telrodor.sdk.store.anzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anzhi.usercenter.sdk.inter.AzOutGameInter;
import com.renrilin.coolstar.CoolSatrs;
import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class AnzhiTest extends GameTestBase {

	@Test
	public void payThroughAnzhiReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_ANZHI, "001");
		// Both messages are empty here; only the status tells unpaid from paid.
		assertTrue(results[0], results[0].matches("2 001 \\S{32} "));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} "));
	}

	@Test
	public void exitThroughAnzhiQuitsTheGame() throws Exception {
		ActivityController<CoolSatrs> game = startGame();
		setChammd("showExit", "Anzhi");
		assertTrue(SDKInner.getInstance().showExit(gameExit));
		idle();
		assertEquals(Arrays.asList(true), exitResults);
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void cancellingAnzhisExitKeepsTheGame() throws Throwable {
		ActivityController<CoolSatrs> game = startGame();
		// Drives the handler directly as its proxy would, with KEY_CANCEL; the proxy argument is
		// passed as null.
		AnzhiOutGameInter outGame = new AnzhiOutGameInter(game.get());
		outGame.setSgExitCallback(gameExit);
		outGame.invoke(null, AzOutGameInter.class.getMethod("azOutGameInter", int.class),
				new Object[] { AzOutGameInter.KEY_CANCEL });
		// Cancel answers false and leaves the activity running.
		assertEquals(Arrays.asList(false), exitResults);
		assertFalse(game.get().isFinishing());
	}
}
