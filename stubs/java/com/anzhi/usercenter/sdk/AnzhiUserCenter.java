/*
 * Stand-in for Anzhi's user centre (com.anzhi.usercenter.sdk), which is not to be had: after init
 * it reports ready, login signs the user in, and the exit dialog is answered as a user who
 * confirms.
 */
package com.anzhi.usercenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.AzOutGameInter;
import com.anzhi.usercenter.sdk.inter.InitSDKCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.anzhi.usercenter.sdk.item.UserGameInfo;

import org.json.JSONObject;

import java.util.UUID;

import stubs.Billing;

public class AnzhiUserCenter {
	private static AnzhiUserCenter center;
	private AnzhiCallback callback;
	private CPInfo cpInfo;
	private AzOutGameInter outGameInter;

	public static AnzhiUserCenter getInstance() {
		if (center == null) {
			center = new AnzhiUserCenter();
		}
		return center;
	}

	public void setKeybackCall(KeybackCall keybackCall) {
	}

	public void setCallback(AnzhiCallback callback) {
		this.callback = callback;
	}

	public void azinitSDK(Activity activity, CPInfo cpInfo, InitSDKCallback initCallback, AzOutGameInter outGameInter) {
		this.cpInfo = cpInfo;
		this.outGameInter = outGameInter;
		initCallback.initSdkCallcack();
	}

	public void setActivityOrientation(int orientation) {
	}

	public void login(Context context, boolean autoLogin) {
		try {
			JSONObject json = new JSONObject();
			json.put("callback_key", "key_login");
			json.put("code", 200);
			json.put("uid", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
			json.put("login_name", "player");
			callback.onCallback(cpInfo, json.toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void submitGameInfo(Context context, UserGameInfo userGameInfo) {
	}

	public void azoutGame() {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				outGameInter.azOutGameInter(AzOutGameInter.KEY_OUT_GAME);
			}
		});
	}
}
