/*
 * Stand-in for the maker's pluginx library (com.telrodor.pluginx), which is not to be had. The
 * maker's server is not rebuilt: what it decided is read from pluginx.properties in the app's
 * files dir (currentSDK, doubleConfirm, <itemId>_marketingPage), and the reports the library
 * would send to it are written to the SDK's log.
 */
package com.telrodor.pluginx.controller;

import android.content.Context;
import android.util.Log;

import com.telrodor.sdk.core.special.PluginXHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PluginController {
	private static PluginController controller;
	private final Context context;

	private PluginController(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static PluginController getInstance(Context context) {
		if (controller == null) {
			controller = new PluginController(context);
		}
		return controller;
	}

	public static PluginController getInstance(Context context, PluginXHandler handler) {
		return getInstance(context);
	}

	/**
	 * The server's answer as it stands now; empty when it has answered nothing.
	 */
	private Properties decided() {
		Properties properties = new Properties();
		File file = new File(context.getFilesDir(), "pluginx.properties");
		if (file.exists()) {
			try (InputStream is = new FileInputStream(file)) {
				properties.load(is);
			} catch (IOException e) {
				Log.e("TelroDorSDK", "PluginController -> " + file + " unreadable: " + e);
			}
		}
		return properties;
	}

	private int intOf(String key) {
		try {
			return Integer.parseInt(decided().getProperty(key, "-1").trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * The Constants.SDK_* flag of the store the server chose, or -1 for none.
	 */
	public int getCurrentSDK() {
		return intOf("currentSDK");
	}

	public int getMarketingPage(String itemId) {
		return intOf(itemId + "_marketingPage");
	}

	public boolean getDoubleConfirm() {
		return "true".equals(decided().getProperty("doubleConfirm", "false").trim());
	}

	/**
	 * 0 reports the session's start, 1 its end.
	 */
	public static void loginout(int type) {
		Log.i("TelroDorSDK", "PluginController -> loginout " + type);
	}

	public static void charge(String orderId, String chargeCode, String sdkOrderId, Integer state, String extendParam) {
		Log.i("TelroDorSDK", "PluginController -> charge orderId=" + orderId + " chargeCode=" + chargeCode + " sdkOrderId="
				+ sdkOrderId + " state=" + state + " extendParam=" + extendParam);
	}
}
