package com.renrilin.coolstar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.InitHandler;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as the app does (Robolectric makes MyApplication from the manifest, then
 * CoolSatrs is taken to resumed). The SDK's singletons live as long as the process; each test
 * gets a new Application, so they are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Class and static field of each core singleton. dropSingletons nulls them so the next test
	 * builds new ones; a renamed field fails the drop with an AssertionError naming it.
	 */
	private static final String[][] SINGLETONS = { { "com.telrodor.sdk.core.SDKInner", "single" },
			{ "com.telrodor.sdk.core.SingleInner", "sdk" }, { "com.telrodor.sdk.core.OnlineInner", "online" },
			{ "com.telrodor.sdk.core.PlatformInner", "platform" }, { "com.telrodor.sdk.core.StatisticsInner", "stats" },
			{ "com.telrodor.sdk.core.ShareInner", "share" }, { "com.telrodor.sdk.core.CallbackHandler", "callback" },
			{ "com.telrodor.sdk.core.WXProxy", "proxy" }, { "com.telrodor.pluginx.controller.PluginController", "controller" } };

	/** What reached the game's SGCallback, one "result payCode orderID errorInfo" line a call. */
	protected final List<String> payResults = new ArrayList<String>();

	/**
	 * Per test instance, so results never carry over between tests.
	 */
	protected final SGCallback gameCallback = new SGCallback() {
		@Override
		public void sgCallback(int payResult, String payCode, String orderID, String errorInfo) {
			payResults.add(payResult + " " + payCode + " " + orderID + " " + errorInfo);
		}
	};

	/** What reached the game's SGExitCallback. */
	protected final List<Boolean> exitResults = new ArrayList<Boolean>();

	protected final SGExitCallback gameExit = new SGExitCallback() {
		@Override
		public void sgExitCallback(boolean isExit) {
			exitResults.add(isExit);
		}
	};

	/**
	 * Pays as the game does and waits for the answer (some stores answer from a worker thread).
	 */
	protected String pay(String paycode) throws InterruptedException {
		// The size before the call tells a new answer from older ones.
		int before = payResults.size();
		SDKInner.getInstance().pay(paycode);
		// At most 500 rounds of idling the main looper plus a 10 ms sleep, about 5 seconds, before
		// giving up with "no answer".
		for (int i = 0; i < 500 && payResults.size() == before; i++) {
			idle();
			Thread.sleep(10);
		}
		// Only the newest answer is returned.
		return payResults.size() > before ? payResults.get(payResults.size() - 1) : "no answer";
	}

	/**
	 * The store that the server chooses pays paycode: unpaid first, then paid with the billing
	 * stand-ins' switch; gives the game's two results.
	 */
	protected String[] payUnpaidThenPaid(int sdkFlag, String paycode) throws Exception {
		serverChooses(sdkFlag);
		String unpaid = pay(paycode);
		// The switch is set between the two pays, so the first answer is the unpaid one;
		// dropSingletons turns it off again.
		stubs.Billing.paid = true;
		return new String[] { unpaid, pay(paycode) };
	}

	/**
	 * Opens the game and, as the game does before it pays, gives the SDK its SGCallback.
	 */
	protected ActivityController<CoolSatrs> startGame() {
		// Set before the activity is built, so the SDK sees this device ID while it starts.
		telephony().setDeviceId("860000000000001");
		ActivityController<CoolSatrs> game = Robolectric.buildActivity(CoolSatrs.class).setup();
		// pay() answers reach payResults only through this callback.
		SDKInner.getInstance().init(game.get(), gameCallback);
		return game;
	}

	/** Sets a chammd.properties value through ChammdBean's own field, and re-reads the plug-ins that are on. */
	protected static void setChammd(String key, String value) throws Exception {
		// key must be the exact name of a static field in ChammdBean, or NoSuchFieldException is
		// thrown.
		Field field = ChammdBean.class.getDeclaredField(key);
		field.setAccessible(true);
		field.set(null, value);
		// InitHandler reads ChammdBean only in init, so without this the new value would not
		// change which plug-ins take part.
		InitHandler.init(RuntimeEnvironment.getApplication());
	}

	/** Writes a file into the app's files dir, as a download from the maker's server would. */
	protected static void writeFile(String name, String text) throws IOException {
		try (FileWriter writer = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), name))) {
			writer.write(text);
		}
	}

	/** The server's choice of store: a Constants.SDK_* flag. */
	protected static void serverChooses(int sdkFlag) throws IOException {
		// Overwrites the whole file; any earlier key in it is lost.
		writeFile("pluginx.properties", "currentSDK=" + sdkFlag + "\n");
	}

	/** The SIM's operator, as MCC and MNC ("46000" is China Mobile). */
	protected static void simOperator(String operator) {
		telephony().setSimOperator(operator);
	}

	private static ShadowTelephonyManager telephony() {
		return shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void dropSingletons() throws Exception {
		// Reset first, so a failing drop below still leaves the switch off for the next test.
		stubs.Billing.paid = false;
		String[][] plugins = { Constants.SDK_ARRAY_SINGLE, Constants.SDK_ARRAY_ONLINE, Constants.SDK_ARRAY_PLATFORM,
				Constants.SDK_ARRAY_STATISTICS };
		// Same order as plugins: the names in each array live under the package at the same index.
		String[] packages = { "store", "online", "platform", "statistics" };
		for (int i = 0; i < plugins.length; i++) {
			for (String name : plugins[i]) {
				try {
					// For example, a name X in the store array gives com.telrodor.sdk.store.x.X.
					Class<?> plugin = Class.forName("com.telrodor.sdk." + packages[i] + "." + name.toLowerCase() + "." + name);
					for (Field field : plugin.getDeclaredFields()) {
						// Every static field of the plug-in's own type is nulled, whatever its
						// name.
						if (Modifier.isStatic(field.getModifiers()) && field.getType() == plugin) {
							field.setAccessible(true);
							field.set(null, null);
						}
					}
				} catch (ClassNotFoundException e) {
					// a plug-in with no code
				}
			}
		}
		for (String[] singleton : SINGLETONS) {
			try {
				Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
				field.setAccessible(true);
				field.set(null, null);
			} catch (NoSuchFieldException e) {
				// A missing core field fails the test, while a missing plug-in class is skipped.
				throw new AssertionError(singleton[0] + "." + singleton[1], e);
			}
		}
	}
}
