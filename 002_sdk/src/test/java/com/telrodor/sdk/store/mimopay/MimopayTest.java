package com.telrodor.sdk.store.mimopay;

import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;

public class MimopayTest extends GameTestBase {

	@Test
	public void payThroughMimopayReachesTheGameUnpaidThenPaid() throws Exception {
		startGame();
		String paycode = "{\"paycode\":\"001\",\"payment\":\"Topup\",\"channel\":\"smartfren\"}";
		String[] results = payUnpaidThenPaid(Constants.SDK_MIMOPAY, paycode);
		// The JSON paycode has no spaces, so split(" ")[2] is the order id, which the message
		// repeats after the channel.
		assertTrue(results[0], results[0].startsWith("2 " + paycode) && results[0].endsWith(" [smartfren, " + results[0].split(" ")[2] + "]"));
		assertTrue(results[1], results[1].startsWith("1 " + paycode));
	}

	@Test
	public void aPaymentMimopayDoesNotKnowIsReportedAsFailed() throws Exception {
		startGame();
		serverChooses(Constants.SDK_MIMOPAY);
		String paycode = "{\"paycode\":\"001\",\"payment\":\"Cheque\"}";
		String result = pay(paycode);
		// \Q and \E quote the paycode, whose braces would otherwise be regex syntax. An unknown
		// payment gets status 2.
		assertTrue(result, result.matches("2 \\Q" + paycode + "\\E \\S{32} 支付调用失败."));
	}
}
