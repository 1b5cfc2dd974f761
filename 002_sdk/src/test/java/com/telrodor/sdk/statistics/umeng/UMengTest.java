package com.telrodor.sdk.statistics.umeng;

import static org.junit.Assert.assertEquals;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;

import java.util.Arrays;

public class UMengTest extends GameTestBase {

	@Test
	public void aPaidPurchaseIsUploadedToUMeng() throws Exception {
		startGame();
		payUnpaidThenPaid(Constants.SDK_ALIPAY, "001");
		// One entry only: the unpaid attempt uploads nothing, the paid one does.
		assertEquals(Arrays.asList("0.01 001 1 0.0 21"), UMGameAgent.payments);
	}
}
