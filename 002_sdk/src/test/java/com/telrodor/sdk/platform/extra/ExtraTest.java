package com.telrodor.sdk.platform.extra;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.SDKInner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ExtraTest extends GameTestBase {

	@Test
	public void aPlatformJarsPluginGetsInitAndTheLifecycle() throws Exception {
		// A jar downloaded into files/telrodor/platform takes effect at the next start of the app.
		Application app = RuntimeEnvironment.getApplication();
		File dir = new File(app.getFilesDir(), "telrodor/platform");
		dir.mkdirs();
		// The jar holds just an empty classes.dex entry; its file name and folder are what the
		// test supplies.
		try (ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(new File(dir, "Extra_1.jar")))) {
			jar.putNextEntry(new ZipEntry("classes.dex"));
			jar.closeEntry();
		}
		// Runs only after the jar is written, since a jar counts from the next start of the app.
		SDKInner.getInstance().appAttachBase(app);
		// pause() adds onPause after start and resume, giving four calls.
		startGame().pause();
		assertEquals(Arrays.asList("init true", "onStart", "onResume", "onPause"), Extra.getInstance().calls);
	}
}
