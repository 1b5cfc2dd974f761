package com.telrodor.sdk.platform.dksingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.CoolSatrs;
import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.SDKInner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class DKSingleTest extends GameTestBase {

	@Test
	public void exitThroughDKSingleQuitsTheGame() throws Exception {
		setChammd("initDKSingle", "1");
		setChammd("initCmgame", "0");
		setChammd("showExit", "DKSingle");
		ActivityController<CoolSatrs> game = startGame();
		// idle lets the start-up work finish before showExit is asked.
		idle();
		assertTrue(SDKInner.getInstance().showExit(gameExit));
		idle();
		// A confirmed exit reaches the game once as true and finishes the activity.
		assertEquals(Arrays.asList(true), exitResults);
		assertTrue(game.get().isFinishing());
	}
}
