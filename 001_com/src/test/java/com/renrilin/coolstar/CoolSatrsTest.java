package com.renrilin.coolstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.open.SGSDK;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts the game through GameTestBase, which drops the SDK's singletons afterwards, so
 * each test starts with new ones.
 */
public class CoolSatrsTest extends GameTestBase {

	@Test
	public void startRunsTheApplicationStageAndInitialisesTheSdk() {
		ActivityController<CoolSatrs> game = startGame();

		assertSame(game.get(), SDKInner.getInstance().getActivity());
		assertEquals("sg100000000000001", SGSDK.getSGChannelId());
		assertEquals("100000000000001", SGSDK.getSGAppId());
	}

	@Test
	public void finishingTheGameTearsDownTheSdk() {
		ActivityController<CoolSatrs> game = startGame();
		game.get().finish();
		game.pause().stop().destroy();

		// logged() matches substrings of the "TelroDorSDK" log, so this text must match the log
		// exactly, full-width colon included.
		assertTrue(logged("SDKInner.onDestroy() -> isFinishing：true"));
		assertTrue(logged("PluginController -> loginout 1"));
	}

	/**
	 * Only the "TelroDorSDK" tag is searched; true when any message there contains text.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TelroDorSDK")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
