package com.telrodor.sdk.store.yyh;

import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class YYHTest extends GameTestBase {

	@Test
	public void payThroughYYHReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_YYH, "001");
		assertTrue(results[0], results[0].matches("2 001 \\S{32} 用户取消支付"));
		// A paid result carries a second 32-character value in place of a message.
		assertTrue(results[1], results[1].matches("1 001 \\S{32} \\S{32}"));
	}
}
