/*
 * Stand-in for the QuickSDK library (com.quicksdk), which is not to be had: login signs a user in,
 * logout signs them out; it keeps the role the game last reported.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

import stubs.Billing;

public class User {
	private static final User user = new User();
	private UserInfo signedIn;
	public GameRoleInfo role;

	public static User getInstance() {
		return user;
	}

	public void login(Activity activity) {
		final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
		signedIn = new UserInfo(uid, "player" + uid.substring(0, 4), UUID.randomUUID().toString());
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				QuickSDK.getInstance().loginNotifier.onSuccess(signedIn);
			}
		});
	}

	public void logout(Activity activity) {
		signedIn = null;
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				QuickSDK.getInstance().logoutNotifier.onSuccess();
			}
		});
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
		role = roleInfo;
	}
}
