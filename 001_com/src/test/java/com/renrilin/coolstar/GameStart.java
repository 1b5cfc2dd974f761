package com.renrilin.coolstar;

import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.Service;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.QihooAppServer;
import stubs.VivoOrderServer;

/**
 * The start: makes MyApplication and CoolSatrs as Android does, takes the game to resumed and
 * prints the SDK's log, with the game's app server and vivo's order server stand-ins on loopback. Not a test; run it with mvn test -Dtest=GameStart (see README).
 */
public class GameStart extends GameTestBase {

	@Test
	public void start() throws Exception {
		// Both servers start before the game so the SDK can reach them while it starts; both are
		// stopped at the end.
		QihooAppServer.start();
		// The order server signs with the same signKey the Vivo plugin reads from its properties,
		// so both sides agree.
		VivoOrderServer.start(Service.getProperties(RuntimeEnvironment.getApplication(), "Vivo").getProperty("signKey"));
		ActivityController<CoolSatrs> game = startGame();
		// Runs what the start posted to the main looper before the log is read.
		idle();
		// Only the SDK's tag is printed; error lines get an "E " prefix.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if ("TelroDorSDK".equals(item.tag)) {
				System.out.println(item.type == android.util.Log.ERROR ? "E " + item.msg : item.msg);
			}
		}
		System.out.println("Game " + game.get().getClass().getSimpleName() + " resumed: "
				+ (SDKInner.getInstance().getActivity() == game.get()) + ", channel " + SDKInner.getInstance().getSGChannelId());
		QihooAppServer.stop();
		VivoOrderServer.stop();
	}
}
