/*
 * Connects the host's statistics hooks to the UMeng analytics SDK entirely through reflection,
 * looking its classes up at run time through the activity's class loader. init must run first: it
 * stores the activity that the payment, resume, pause and destroy calls use for their class loader
 * and context. It also configures and starts MobclickAgent from the "UMeng" properties. The other
 * lifecycle hooks are empty.
 */
package com.telrodor.sdk.statistics.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.extend.Statistics;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Constructor;
import java.util.Properties;

public class UMeng implements Statistics {

	/**
	 * Single shared instance, created on the first getInstance call; the private constructor makes
	 * getInstance the only way to obtain one.
	 */
	private static UMeng umeng;

	/**
	 * Set by init and read by every reflective call afterwards; it stays null until init runs.
	 */
	private Activity activity;

	public static UMeng getInstance() {
		if (null == umeng) {
			umeng = new UMeng();
		}
		return umeng;
	}

	private UMeng() {
	}

	@Override
	public void appInit(Application application) {

	}

	@Override
	public void appAttachBase(Application application) {

	}

	@Override
	public void init(Activity activity) {
		this.activity = activity;
		try {
			// Missing keys fall back: both flags default to false, while appkey has no default and
			// may be null.
			Properties umengProper = Service.getProperties(activity, "UMeng");
			String appkey = umengProper.getProperty("appkey");
			boolean isCrashEnable = Boolean.parseBoolean(umengProper.getProperty("isCrashEnable", "false"));
			boolean isDebugEnable = Boolean.parseBoolean(umengProper.getProperty("isDebugEnable", "false"));

			// The game agent is initialized with the activity as its Context before any
			// MobclickAgent configuration.
			PluginUtils.invokeStaticMethod(activity.getClassLoader(),
					"com.umeng.analytics.game.UMGameAgent", "init", new Class[] { Context.class },
					new Object[] { activity });

			// Debug mode is on when isDebugEnable is true; otherwise it takes whatever
			// TelrodorUtils.printFileExist() returns.
			PluginUtils.invokeStaticMethod(
					activity.getClassLoader(),
					"com.umeng.analytics.MobclickAgent",
					"setDebugMode",
					new Class[] { boolean.class },
					new Object[] { isDebugEnable ? true : TelrodorUtils.printFileExist() });

			// config
			Class<?> mEScenarioTypeClazz = Class
					.forName("com.umeng.analytics.MobclickAgent$EScenarioType");
			// The scenario constant is obtained by calling the enum's static valueOf with the name
			// E_UM_GAME, and is then passed to the config constructor.
			Object mEScenarioType = PluginUtils.invokeStaticMethod(activity.getClassLoader(),
					mEScenarioTypeClazz.getName(), "valueOf", new Class[] { String.class },
					new Object[] { "E_UM_GAME" });

			Class<?> mUMAnalyticsConfigClazz = Class
					.forName("com.umeng.analytics.MobclickAgent$UMAnalyticsConfig");
			// The constructor is resolved by its exact parameter list (Context, String, String,
			// scenario type, boolean); the channel from ChammdBean fills the second String slot.
			Constructor<?> mUMAnalyticsConfigConstructor = mUMAnalyticsConfigClazz.getConstructor(
					Context.class, String.class, String.class, mEScenarioTypeClazz, boolean.class);
			Object mUMAnalyticsConfig = mUMAnalyticsConfigConstructor.newInstance(activity,
					appkey, ChammdBean.getChannel(),
					mEScenarioType, isCrashEnable);

			// Any exception in the steps above jumps to the catch, so startWithConfigure is
			// skipped and only a log entry remains.
			PluginUtils.invokeStaticMethod(
					activity.getClassLoader(),
					"com.umeng.analytics.MobclickAgent",
					"startWithConfigure",
					new Class[] { mUMAnalyticsConfigClazz },
					new Object[] { mUMAnalyticsConfig });

			PluginUtils.invokeStaticMethod(activity.getClassLoader(),
					"com.umeng.analytics.MobclickAgent", "enableEncrypt",
					new Class[] { boolean.class }, new Object[] { true });

			Logger.d("TelroDorSDK", "UMeng.init() -> Finish.");

		} catch (Exception e) {
			Logger.e("TelroDorSDK", "UMeng.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 * Only successful results are reported; others are ignored. With no price given and sdkFlag
	 * not -1, the price is read from that payment SDK's properties, defaulting to "0". For
	 * example, paycode "001" looks up "001_productPrice". With an empty price and sdkFlag -1,
	 * Double.parseDouble fails and the catch logs it.
	 */
	@Override
	public void payUpload(int sdkFlag, int result, String paycode, String productId,
			String productPrice) {
		if (Constants.RESULT_SUCCESS == result) {
			try {
				if (TextUtils.isEmpty(productPrice) && -1 != sdkFlag) {
					String sdkName = Service.getSDKNameBySDKFlag(sdkFlag);
					Properties sdkProp = Service.getProperties(SDKInner.getInstance().getActivity(),
							sdkName);
					productPrice = sdkProp.getProperty(paycode + "_productPrice", "0");
				}

				// The price is parsed to a double; the remaining arguments 1, 0.0 and 21 are fixed
				// constants.
				PluginUtils.invokeStaticMethod(activity.getClassLoader(),
						"com.umeng.analytics.game.UMGameAgent", "pay",
						new Class[] { double.class, String.class, int.class, double.class,
								int.class },
						new Object[] { Double.parseDouble(productPrice), paycode, 1, 0.0, 21 }

				);

				Logger.d("TelroDorSDK", "UMeng.payUpload() -> Finish.");
			} catch (Exception e) {
				Logger.e("TelroDorSDK", "UMeng.payUpload() -> Error.");
				TelrodorUtils.printExceptionLog(e);
			}
		}
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		// Returns false, so this module never takes over the exit flow.
		return false;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {
		// Forwards the resume to MobclickAgent with the stored activity, so init must have been
		// called first.
		PluginUtils.invokeStaticMethod(activity.getClassLoader(),
				"com.umeng.analytics.MobclickAgent", "onResume", new Class[] { Context.class },
				new Object[] { activity });
	}

	@Override
	public void onPause() {
		PluginUtils.invokeStaticMethod(activity.getClassLoader(),
				"com.umeng.analytics.MobclickAgent", "onPause", new Class[] { Context.class },
				new Object[] { activity });
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// Destroy is reported to MobclickAgent as onKillProcess.
		PluginUtils.invokeStaticMethod(activity.getClassLoader(),
				"com.umeng.analytics.MobclickAgent", "onKillProcess", new Class[] { Context.class },
				new Object[] { activity });
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
}
