/*
 * Stand-in for the QuickSDK library (com.quicksdk), which is not to be had.
 */
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

/**
 * Where the game's notifiers are kept.
 */
public class QuickSDK {
	private static final QuickSDK sdk = new QuickSDK();
	InitNotifier initNotifier;
	LoginNotifier loginNotifier;
	LogoutNotifier logoutNotifier;
	PayNotifier payNotifier;
	ExitNotifier exitNotifier;

	public static QuickSDK getInstance() {
		return sdk;
	}

	public QuickSDK setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
		return this;
	}

	public QuickSDK setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return this;
	}

	public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return this;
	}

	public QuickSDK setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
		return this;
	}

	public QuickSDK setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
		return this;
	}
}
