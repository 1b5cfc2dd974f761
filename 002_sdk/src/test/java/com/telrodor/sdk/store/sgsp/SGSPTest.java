package com.telrodor.sdk.store.sgsp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SGSPTest extends GameTestBase {

	@Test
	public void payTellsTheGameItsRequestWasSent() throws Exception {
		startGame();
		serverChooses(Constants.SDK_SGSP);
		String result = pay("001");
		assertTrue(result, result.matches("1 001 \\S{32} 支付请求已发送"));
	}

	@Test
	public void payWithoutANetworkFails() throws Exception {
		startGame();
		serverChooses(Constants.SDK_SGSP);
		// With no active network the pay must fail with code 2 and an empty order field, which is
		// why the pattern has two spaces.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		String result = pay("001");
		assertTrue(result, result.matches("2 001  网络异常"));
	}
}
