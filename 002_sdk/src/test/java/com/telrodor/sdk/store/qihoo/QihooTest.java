package com.telrodor.sdk.store.qihoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.CoolSatrs;
import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;
import com.zalriza.mchlx.mi.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.QihooAppServer;

public class QihooTest extends GameTestBase {

	@Before
	public void startAppServer() throws Exception {
		// Each test gets a fresh app server, stopped after it, since pay and share sign in through
		// it.
		QihooAppServer.start();
	}

	@After
	public void stopAppServer() {
		QihooAppServer.stop();
	}

	@Test
	public void paySignsInThroughTheAppServerThenReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		// Sign-in goes through the app server before either pay.
		String[] results = payUnpaidThenPaid(Constants.SDK_QIHOO, "001");
		assertTrue(results[0], results[0].matches("2 001 \\S{32} 支付失败"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} 支付成功"));
	}

	@Test
	public void exitThroughQihooQuitsTheGame() throws Exception {
		ActivityController<CoolSatrs> game = startGame();
		setChammd("showExit", "Qihoo");
		assertTrue(SDKInner.getInstance().showExit(gameExit));
		idle();
		assertEquals(Arrays.asList(true), exitResults);
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void shareSignsInThenReachesTheGamesShareCallback() throws Exception {
		startGame();
		final List<String> shares = new ArrayList<String>();
		ShareInfo info = new ShareInfo();
		info.setTitle("CoolStar");
		info.setDesc("来玩吧");
		assertTrue(SDKInner.getInstance().show(info, new SGShareCallback() {
			@Override
			public void sgShareCallback(boolean isShare, String errno, String errmsg, String shareWay) {
				shares.add(isShare + " " + errno + " " + shareWay);
			}
		}));
		// Polls up to 500 times with 10 ms sleeps, about 5 s. idle() runs posted work, and the
		// sleep gives other threads time to answer.
		for (int i = 0; i < 500 && shares.isEmpty(); i++) {
			idle();
			Thread.sleep(10);
		}
		// Exactly one share, through weixin, succeeded with errno 1.
		assertEquals(Arrays.asList("true 1 weixin"), shares);
	}

	@Test
	public void theWeChatShareEntryIsHandedToQihoo() {
		startGame();
		// setup() runs the entry activity through its start; it must finish itself right away.
		ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).setup();
		assertTrue(entry.get().isFinishing());
	}
}
