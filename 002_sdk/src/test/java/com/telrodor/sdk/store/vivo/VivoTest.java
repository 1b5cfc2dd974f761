package com.telrodor.sdk.store.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Service;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.zalriza.mchlx.mi.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import stubs.VivoOrderServer;

public class VivoTest extends GameTestBase {

	@Before
	public void startOrderServer() throws Exception {
		// Each test gets its own order server, given the signKey from the app's Vivo properties.
		VivoOrderServer.start(Service.getProperties(RuntimeEnvironment.getApplication(), "Vivo").getProperty("signKey"));
	}

	@After
	public void stopOrderServer() {
		// Stopping it after every test lets the next test's start begin afresh.
		VivoOrderServer.stop();
	}

	/**
	 * True only if a log line under the tag TelroDorSDK equals text exactly; a partial match does
	 * not count.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TelroDorSDK")) {
			if (item.msg.equals(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void payThroughTheOrderServerReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_VIVO, "001");
		assertTrue(results[0], results[0].matches("2 001 \\S{32} 用户取消支付"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} 支付成功"));
	}

	@Test
	public void thePriceIsReadTheSameWhereACommaMarksDecimals() throws Exception {
		// German puts a comma before decimals, and the old locale is restored in finally so later
		// tests keep it even if the pay throws. The price must still come out as exactly 0.01.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			startGame();
			serverChooses(Constants.SDK_VIVO);
			pay("001");
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals(0.01, VivoUnionManager.lastOrder.getDouble("price"), 0);
	}

	@Test
	public void theWeChatPayEntryIsHandedToVivo() {
		startGame();
		// The WeChat pay entry must reach Vivo on create and again on a new intent, and this is
		// seen only in the log lines.
		ActivityController<WXPayEntryActivity> entry = Robolectric
				.buildActivity(WXPayEntryActivity.class, new Intent(Intent.ACTION_VIEW)).setup();
		assertTrue(logged("Vivo.wxCreate() -> Finish."));
		entry.newIntent(new Intent(Intent.ACTION_VIEW));
		assertTrue(logged("Vivo.wxNewIntent() -> Finish."));
	}
}
