package com.telrodor.sdk.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;

import org.junit.Test;

public class InitHandlerTest extends GameTestBase {

	@Test
	public void aPluginTakesPartOnlyWhereChammdTurnsItOn() throws Exception {
		// Cmgame on, MM off; showExit and showMoreGame name one store each.
		setChammd("initCmgame", "1");
		setChammd("initMM", "0");
		setChammd("showExit", "MM");
		setChammd("showMoreGame", "Cmgame");

		assertFalse(InitHandler.handle(null, -1));
		assertFalse(InitHandler.handle("NoSuchStore", 4096));
		assertFalse(InitHandler.handle("MM", 4096));
		assertFalse(InitHandler.handle("MM", 5000));
		assertTrue(InitHandler.handle("Cmgame", -1));
		assertTrue(InitHandler.handleBySDK(Constants.SDK_CMGAME, 4096));
		// The same store can answer false or true depending on the number passed, as 5000 and 5020
		// show.
		assertFalse(InitHandler.handle("Cmgame", 5000));
		assertTrue(InitHandler.handle("Cmgame", 5020));
	}
}
