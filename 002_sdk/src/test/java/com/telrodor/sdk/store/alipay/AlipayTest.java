package com.telrodor.sdk.store.alipay;

import static org.junit.Assert.assertEquals;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class AlipayTest extends GameTestBase {

	@Test
	public void payThroughAlipayReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_ALIPAY, "001");
		// Drops the 32-character order id: "2 001 <id> X" becomes "2 001 X".
		assertEquals("2 001 支付失败", results[0].replaceAll(" \\S{32} ", " "));
		assertEquals("1 001 支付成功", results[1].replaceAll(" \\S{32} ", " "));
	}
}
