package com.telrodor.sdk.store.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.push2.sdk.PushListener;
import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.CallbackHandler;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PushTest extends GameTestBase {

	@Test
	public void payThroughPushReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String[] results = payUnpaidThenPaid(Constants.SDK_PUSH, "001");
		assertTrue(results[0], results[0].matches("2 001 \\S{32} 未支付"));
		assertTrue(results[1], results[1].matches("1 001 \\S{32} "));
	}

	@Test
	public void aFailedInitIsReportedAsAFailedPay() throws Throwable {
		startGame();
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("code", "-1");
		answer.put("msg", "初始化失败");
		// Calls the init listener as its proxy would: onFailure with a map holding code -1 and a
		// message.
		new PushInitListener(SDKInner.getInstance().getActivity(), CallbackHandler.getInstance(), "001")
				.invoke(null, PushListener.OnInitListener.class.getMethod("onFailure", Map.class), new Object[] { answer });
		idle();
		// A failed init becomes a failed pay for paycode 001, with order id null and the map's msg
		// as message.
		assertEquals(Arrays.asList("2 001 null 初始化失败"), payResults);
	}
}
