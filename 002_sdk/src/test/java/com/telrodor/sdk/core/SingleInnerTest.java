package com.telrodor.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The single-pay chain, with MM as the one store that is on.
 */
public class SingleInnerTest extends GameTestBase {

	/** The stores the chain found off, in the order it tried them. */
	private static List<String> uninitStores() {
		List<String> flags = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TelroDorSDK")) {
			if (item.msg.endsWith(" ,Message: Uninit.")) {
				// Only the digits of each matching log line are kept, e.g. a line naming store 13
				// gives "13".
				flags.add(item.msg.replaceAll("\\D", ""));
			}
		}
		return flags;
	}

	@Test
	public void theChainTriesServerThenPaymentFileThenOperatorDefault() throws Exception {
		startGame();
		simOperator("46000");
		serverChooses(Constants.SDK_MIGAME);
		writeFile("payment.properties", "1=Sky\n2=WeChat\n");

		// The server's store and the payment file's stores are tried first; the pay only succeeds
		// at the operator default.
		assertTrue(pay("001").endsWith(" 401"));
		// The stores found off, in the order they were tried.
		assertEquals(Arrays.asList("13", "12"), uninitStores());
	}

	@Test
	public void anUnknownSimPaysWithTheOtherDefault() throws Exception {
		startGame();
		setChammd("defaultOTHER", "MM");
		assertTrue(pay("002").endsWith(" 401"));
	}

	@Test
	public void aBundledPaymentFileIsRead() throws Exception {
		startGame();
		setChammd("defaultCMCC", "Sky");
		simOperator("46000");
		assertTrue(pay("001").endsWith(" 401"));
		assertEquals(Arrays.asList(), uninitStores());
	}

	@Test
	public void aPaycodeNoStoreMapsEndsTheChainUnpaid() throws Exception {
		startGame();
		simOperator("46000");
		serverChooses(Constants.SDK_MM);
		// A result reads as result, paycode, order id, then the rest; the double space is an empty
		// order id.
		assertEquals("2 999  获取不到计费点信息.", pay("999"));
	}

	@Test
	public void anEmptyPaycodeIsRefused() throws Exception {
		startGame();
		assertEquals("2   请传入内部计费点.", pay(""));
	}

	@Test
	public void withNoStoreTheGameIsToldAndAToastShows() throws Exception {
		// defaultOTHER -1 leaves no store, so the pay fails and a toast tells the user.
		startGame();
		setChammd("defaultOTHER", "-1");
		assertEquals("2 001  获取默认支付能力失败.", pay("001"));
		assertEquals("抱歉，暂不支持联网付费!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSecondPayBeforeTheFirstAnswersIsRefused() throws Exception {
		startGame();
		serverChooses(Constants.SDK_MM);
		// The first pay is still open when the second comes, so the second is refused at once and
		// the first answers only after idle.
		SDKInner.getInstance().pay("001");
		SDKInner.getInstance().pay("002");
		assertEquals(Arrays.asList("2 002  有支付未完成"), payResults);
		idle();
		assertTrue(payResults.get(1).startsWith("2 001 "));
	}

	@Test
	public void anOnlineOrderIsPaidAsItsGoodsPaycode() throws Exception {
		startGame();
		// With onlineToSingle on, the goods id is paid as a paycode and the cp order id comes back
		// in the result.
		setChammd("onlineToSingle", "1");
		serverChooses(Constants.SDK_MM);
		OrderInfo order = new OrderInfo();
		order.setOrderID("cp-order-7");
		order.setGoodsID("002");
		SDKInner.getInstance().pay(order, new RoleInfo());
		idle();
		assertEquals(Arrays.asList("2 002 cp-order-7 401"), payResults);
	}

	@Test
	public void choiceOtherPayUsesTheOtherDefaultOnly() throws Exception {
		startGame();
		setChammd("defaultOTHER", "-1");
		SDKInner.getInstance().choiceOtherPay("001");
		idle();
		assertEquals("2 001  获取第三方支付能力失败.", payResults.get(0));

		setChammd("defaultOTHER", "MM");
		SDKInner.getInstance().isPay = true;
		SDKInner.getInstance().choiceOtherPay("001");
		idle();
		assertTrue(payResults.get(1).endsWith(" 401"));
	}
}
