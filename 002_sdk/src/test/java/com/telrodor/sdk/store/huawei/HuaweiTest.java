package com.telrodor.sdk.store.huawei;

import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class HuaweiTest extends GameTestBase {

	@Test
	public void payThroughHuaweiReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_HUAWEI, "001");
		// Unpaid reads fail; paid carries Huawei's success text.
		assertTrue(results[0], results[0].matches("2 001 \\S{32} fail"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} 支付成功！"));
	}
}
