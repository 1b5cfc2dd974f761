package com.renrilin.coolstar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrodor.sdk.open.SGCallback;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as the app does (Robolectric makes MyApplication from the manifest, then
 * CoolSatrs is taken to resumed). The SDK's singletons live as long as the process; each test
 * gets a new Application, so they are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	private static final String[][] SINGLETONS = { { "com.telrodor.sdk.core.SDKInner", "single" },
			{ "com.telrodor.sdk.core.SingleInner", "sdk" }, { "com.telrodor.sdk.core.OnlineInner", "online" },
			{ "com.telrodor.sdk.core.PlatformInner", "platform" }, { "com.telrodor.sdk.core.StatisticsInner", "stats" },
			{ "com.telrodor.sdk.core.ShareInner", "share" }, { "com.telrodor.sdk.core.CallbackHandler", "callback" },
			{ "com.telrodor.sdk.core.WXProxy", "proxy" }, { "com.telrodor.pluginx.controller.PluginController", "controller" } };

	/** What reached the game's SGCallback, one "result payCode errorInfo" line a call. */
	protected final List<String> payResults = new ArrayList<String>();

	protected final SGCallback gameCallback = new SGCallback() {
		@Override
		public void sgCallback(int payResult, String payCode, String orderID, String errorInfo) {
			payResults.add(payResult + " " + payCode + " " + errorInfo);
		}
	};

	protected ActivityController<CoolSatrs> startGame() {
		return Robolectric.buildActivity(CoolSatrs.class).setup();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void dropSingletons() throws Exception {
		for (String[] singleton : SINGLETONS) {
			try {
				Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
				field.setAccessible(true);
				field.set(null, null);
			} catch (NoSuchFieldException e) {
				throw new AssertionError(singleton[0] + "." + singleton[1], e);
			}
		}
	}
}
