package com.telrodor.sdk.online.quicksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Extend;
import com.quicksdk.User;
import com.renrilin.coolstar.CoolSatrs;
import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;
import com.telrodor.sdk.open.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game as an online game: QuickSDK on, and its online callbacks given in onCreate.
 */
public class QuickSDKTest extends GameTestBase {
	private final List<String> results = new ArrayList<String>();

	private ActivityController<CoolSatrs> startOnlineGame() throws Exception {
		setChammd("initQuickSDK", "1");
		ActivityController<CoolSatrs> game = Robolectric.buildActivity(CoolSatrs.class).create();
		// init runs after create and before start, so the callbacks are in place before the game
		// is visible.
		SDKInner.getInstance().init(game.get(), new SGOnlineCallback() {
			@Override
			public void sgOnlineCallback(int result, String sdkOrderID, String cpOrderID, String extendParam) {
				// The last field only tells whether an SDK order id came back, not what it is.
				results.add("pay " + result + " " + cpOrderID + " " + extendParam + " " + !sdkOrderID.isEmpty());
			}
		}, new SGInitCallback() {
			@Override
			public void sgInitCallback(boolean result, String errorMsg) {
				results.add("init " + result);
			}
		});
		game.start().postCreate(null).resume().visible();
		return game;
	}

	private String payOrder() {
		OrderInfo order = new OrderInfo();
		order.setOrderID("cp-42");
		order.setGoodsID("001");
		order.setAmount("6");
		order.setExtendParam("server-1");
		SDKInner.getInstance().pay(order, new RoleInfo());
		// idle lets posted callbacks run; the newest result belongs to this order.
		idle();
		return results.get(results.size() - 1);
	}

	@Test
	public void initReachesTheGame() throws Exception {
		startOnlineGame();
		// Init has reported exactly once, and nothing else has.
		assertEquals(Arrays.asList("init true"), results);
	}

	@Test
	public void loginReachesTheGameWithTheUser() throws Exception {
		startOnlineGame();
		final List<UserInfo> users = new ArrayList<UserInfo>();
		SDKInner.getInstance().login(new SGLoginCallback() {
			@Override
			public void sgLoginCallback(int result, UserInfo userInfo, String errorCode, String errorMsg) {
				assertEquals(1, result);
				users.add(userInfo);
			}
		});
		idle();
		// The stub user's uid is 10 characters long.
		assertEquals(10, users.get(0).getUid().length());
	}

	@Test
	public void logoutReachesTheGame() throws Exception {
		startOnlineGame();
		final List<Boolean> logouts = new ArrayList<Boolean>();
		SDKInner.getInstance().logout(new SGLogoutCallback() {
			@Override
			public void sgLogoutCallback(boolean result, String errorMsg) {
				logouts.add(result);
			}
		});
		idle();
		assertEquals(Arrays.asList(true), logouts);
	}

	@Test
	public void onlinePayReachesTheGameUnpaidThenPaid() throws Exception {
		startOnlineGame();
		// Unpaid first, with no SDK order id; paid only after the stub billing is marked paid.
		assertEquals("pay 2 cp-42 server-1 false", payOrder());
		stubs.Billing.paid = true;
		assertEquals("pay 1 cp-42 server-1 true", payOrder());
	}

	@Test
	public void userCentreSwitchAccountAndNoticeReachQuickSDK() throws Exception {
		startOnlineGame();
		SDKInner.getInstance().showUserCenter();
		SDKInner.getInstance().switchAccount();
		SDKInner.getInstance().showNotice();
		// One recorded call on Extend for each of the three actions.
		assertEquals(3, Extend.getInstance().called.size());
	}

	@Test
	public void theRoleIsUploadedToQuickSDK() throws Exception {
		startOnlineGame();
		RoleInfo role = new RoleInfo();
		role.setRoleID("r-7");
		SDKInner.getInstance().uploadRoleInfo(role, true);
		assertEquals("r-7", User.getInstance().role.getGameRoleID());
	}

	@Test
	public void exitThroughQuickSDKQuitsTheGame() throws Exception {
		ActivityController<CoolSatrs> game = startOnlineGame();
		// Exit goes through QuickSDK; the game must get true once and be finishing afterwards.
		setChammd("showExit", "QuickSDK");
		assertTrue(SDKInner.getInstance().showExit(gameExit));
		idle();
		assertEquals(Arrays.asList(true), exitResults);
		assertTrue(game.get().isFinishing());
	}
}
