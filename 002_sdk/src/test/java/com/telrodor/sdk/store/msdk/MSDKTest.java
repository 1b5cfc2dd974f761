package com.telrodor.sdk.store.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renrilin.coolstar.CoolSatrs;
import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.DexCreater;
import com.telrodor.sdk.core.SDKInner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javassist.ClassPool;

/**
 * Robolectric's DexClassLoader cannot define the generated class, so here the pay runs up to
 * Midas with no callback to answer: the sign-in and the generated dex are what is checked.
 */
public class MSDKTest extends GameTestBase {

	/** Each test is a new app process here, so the generated class leaves Javassist's pool with it. */
	@After
	public void dropGeneratedClass() throws Exception {
		// Drops the generated CtClass from the shared default pool, so the next test's init starts
		// without it.
		ClassPool.getDefault().get(CreateIUnipayServiceCallBackPro.CLASS_NAME).detach();
	}

	/**
	 * Joins every message logged under the SDK's tag, one per line, for text searches.
	 */
	private static String sdkLog() {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TelroDorSDK")) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void payFirstSignsTheUserInWithQQThenLaunchesMidas() throws Exception {
		startGame();
		serverChooses(Constants.SDK_MSDK);
		SDKInner.getInstance().pay("001");
		idle();
		String log = sdkLog();
		assertTrue(log, log.contains("MSDK.login() -> Finish."));
		// The sign-in result, written with a full-width colon, must appear before the last pay
		// finish line.
		assertTrue(log, log.indexOf("ret.flag：0") < log.lastIndexOf("MSDK.pay() -> Finish."));
		// No pay callback: Midas has nothing to answer with here.
		assertEquals(0, payResults.size());
	}

	@Test
	public void initWritesTheMidasCallbackClassAsDex() throws Exception {
		startGame();
		File dex = new File(RuntimeEnvironment.getApplication().getFilesDir(), "MSDKIUnipayServiceCallBackPro.dex");
		// ISO-8859-1 maps each byte to one char, so byte markers can be searched as text.
		String text = new String(Files.readAllBytes(dex.toPath()), StandardCharsets.ISO_8859_1);
		// A dex file begins with the magic "dex", a newline, then a version starting 03.
		assertTrue(text.startsWith("dex\n03"));
		// Dex writes class names as L, slash-separated name, semicolon.
		assertTrue(text.contains("Lcom/tencent/unipay/plugsdk/IUnipayServiceCallBackPro;"));
		assertTrue(text.contains("Lcom/telrodor/sdk/store/msdk/MSDKCallback;"));

		// A class in a package is written into the package's folders first.
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		DexCreater creater = new DexCreater(RuntimeEnvironment.getApplication(), "com.telrodor.sdk.store.msdk.Made");
		creater.createMethod("public int one(){return 1;}");
		creater.createDex(dir.getPath());
		// Detached so Made does not stay in the default pool for other tests.
		creater.getCtClass().detach();
		// The file takes the dotted class name plus .dex.
		assertTrue(new File(dir, "com.telrodor.sdk.store.msdk.Made.dex").length() > 0);
	}

	@Test
	public void aNewIntentIsHandedToMSDK() throws Exception {
		ActivityController<CoolSatrs> game = startGame();
		// The new intent passes through the SDK to MSDK, which logs the openid extra.
		game.newIntent(new Intent("com.tencent.msdk.WAKE_UP").putExtra("openid", "A1"));
		String log = sdkLog();
		assertTrue(log, log.contains("S.openid=A1"));
	}
}
