package com.telrodor.sdk.store.woplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renrilin.coolstar.CoolSatrs;
import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;
import com.unicom.woopenoneway.UnicomWoOpenPaymentMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class WoPlusTest extends GameTestBase {

	/** Pays; Wo+'s pay screen opens for a result, and its answer comes back to the game's activity. */
	private String payThroughTheScreen(CoolSatrs game) {
		SDKInner.getInstance().pay("001");
		idle();
		// The pay screen is built from the very intent the game started it with, and its result
		// code and result intent are handed back to the game as if the screen had closed.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		Activity screen = Robolectric.buildActivity(UnicomWoOpenPaymentMainActivity.class, started.intent).setup().get();
		shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
		return payResults.get(payResults.size() - 1);
	}

	@Test
	public void payThroughWoPlusReachesTheGameCancelledThenPaid() throws Exception {
		CoolSatrs game = startGame().get();
		serverChooses(Constants.SDK_WOPLUS);
		// Here an unpaid pay reports 3, cancelled, where most stores in these tests report 2.
		assertTrue(payThroughTheScreen(game).matches("3 001 \\S{32} 用户取消支付"));
		stubs.Billing.paid = true;
		assertTrue(payThroughTheScreen(game).matches("1 001 \\S{32} .*"));
	}

	@Test
	public void aPaycodeWoPlusDoesNotSellIsNotPaidThroughIt() throws Exception {
		startGame();
		serverChooses(Constants.SDK_WOPLUS);
		// Paycode 002 is not sold through Wo+, so the result has code 2, an empty order field and
		// the error text.
		assertEquals("2 002  获取不到计费点信息.", pay("002"));
	}
}
