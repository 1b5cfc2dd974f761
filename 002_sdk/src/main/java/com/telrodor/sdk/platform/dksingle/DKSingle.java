/*
 * Drives a channel SDK that is loaded through a supplied ClassLoader, reaching it only by
 * reflection and dynamic proxies. init stores the activity and the loader, fetches the DKPlatform
 * singleton and initialises it with a proxy whose DKSingleInitCallback later calls initAds on this
 * singleton. initAds and the exit flow reuse the stored loader, activity and platform object, so
 * init must run first. showExit hands the exit callback to a Handler, which performs the exit call
 * on that handler's thread. The lifecycle, ad display and application hooks do nothing.
 */
package com.telrodor.sdk.platform.dksingle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * 多酷单机渠道
 */
public class DKSingle implements Platform {

	/**
	 * Holds the object returned by DKPlatform.getInstance() and is the receiver of every later
	 * reflective call; it stays null if init fails before that point.
	 */
	private Object dkPlatform;
	/**
	 * Every SDK class and proxy is obtained through this loader, which is set only in init.
	 */
	private ClassLoader classLoader;
	private Activity activity;
	/**
	 * Created lazily; getInstance is synchronized, so concurrent first calls still produce a
	 * single instance.
	 */
	private static DKSingle dkSingle;

	public static synchronized DKSingle getInstance() {
		if (dkSingle == null) {
			dkSingle = new DKSingle();
		}
		return dkSingle;
	}

	private DKSingle() {

	}

	@Override
	public void appAttachBase(Application application) {

	}

	@Override
	public void appInit(Application application) {

	}

	@Override
	public void init(Activity activity, SGADCallback sgadCallback,
			ClassLoader classLoader) {
		this.activity = activity;
		this.classLoader = classLoader;

		try {
			Object idkSDKCallBackProxyObj = null;
			InvocationHandler idkSDKCallBackHandler = null;
			Class<?> idkSDKCallBackClass = null;

			// IDKSDKCallBack
			idkSDKCallBackHandler = new DKSingleInitCallback();
			// The proxy implements the SDK's own callback interface, so the SDK can call a local
			// InvocationHandler without this code compiling against its classes.
			idkSDKCallBackClass = classLoader
					.loadClass("com.duoku.platform.single.callback.IDKSDKCallBack");
			idkSDKCallBackProxyObj = Proxy.newProxyInstance(classLoader,
					new Class<?>[] { idkSDKCallBackClass },
					idkSDKCallBackHandler);

			// DKCMMMData
			Class<?> dkCMMMDataClass = classLoader
					.loadClass("com.duoku.platform.single.item.DKCMMMData");
			// DKCMGBData
			Class<?> dkCMGBDataClass = classLoader
					.loadClass("com.duoku.platform.single.item.DKCMGBData");

			// 反射初始化
			// DKPlatform#getInstance()
			dkPlatform = PluginUtils.invokeStaticMethod(classLoader,
					"com.duoku.platform.single.DKPlatform", "getInstance",
					null, null);
			// SdkMode
			Class<?> sdkModeClass = classLoader
					.loadClass("com.duoku.platform.single.DKPlatformSettings$SdkMode");
			// Uses the first constant declared by the SdkMode enum. The init call below passes
			// true for the boolean when the activity is not portrait, and null for both data
			// objects.
			Object sdkModeProxyObj = sdkModeClass.getEnumConstants()[0];
			// DKPlatform#init
			PluginUtils.invokeMethod(classLoader,
					"com.duoku.platform.single.DKPlatform", "init",
					dkPlatform, new Class<?>[] { Activity.class,
							boolean.class, sdkModeClass, dkCMMMDataClass,
							dkCMGBDataClass, idkSDKCallBackClass },
					new Object[] { activity,
							!Utils.isScreenOrientationPortrait(activity),
							sdkModeProxyObj,
							null,
							null,
							idkSDKCallBackProxyObj });
			Logger.d("TelroDorSDK", "DKSingle.init() -> Finish.");
		} catch (Exception e) {
			// Failures are only logged, and no result is reported back to the caller.
			Logger.e("TelroDorSDK", "DKSingle.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 * Called by DKSingleInitCallback once the SDK reports function code 5001. It calls bdgameInit
	 * with a fresh DKSingleAdsCallback proxy, using the activity, loader and platform stored by
	 * init, and only logs any exception.
	 */
	public void initAds() {
		try {
			Object idkSDKCallBackProxyObj = null;
			InvocationHandler idkSDKCallBackHandler = null;
			Class<?> idkSDKCallBackClass = null;

			// IDKSDKCallBack
			idkSDKCallBackHandler = new DKSingleAdsCallback();
			idkSDKCallBackClass = classLoader
					.loadClass("com.duoku.platform.single.callback.IDKSDKCallBack");
			idkSDKCallBackProxyObj = Proxy.newProxyInstance(classLoader,
					new Class<?>[] { idkSDKCallBackClass },
					idkSDKCallBackHandler);

			// 反射初始化
			PluginUtils.invokeMethod(
					classLoader,
					"com.duoku.platform.single.DKPlatform",
					"bdgameInit",
					dkPlatform,
					new Class<?>[] { Activity.class, idkSDKCallBackClass },
					new Object[] { activity, idkSDKCallBackProxyObj });
		} catch (Exception e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void show(SGADInfo adInfo, int type) {

	}

	/**
	 * Created when the singleton is constructed, so it binds to the looper of the thread that
	 * first calls getInstance. The message what is ignored, and obj must be the SGExitCallback.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			SGExitCallback sgExitCallback = (SGExitCallback) msg.obj;
			try {
				Object idkSDKCallBackProxyObj = null;
				InvocationHandler idkSDKCallBackHandler = null;
				Class<?> idkSDKCallBackClass = null;

				// IDKSDKCallBack
				idkSDKCallBackHandler = new DKSingleExitCallback(
						sgExitCallback);
				idkSDKCallBackClass = classLoader
						.loadClass("com.duoku.platform.single.callback.IDKSDKCallBack");
				idkSDKCallBackProxyObj = Proxy.newProxyInstance(classLoader,
						new Class<?>[] { idkSDKCallBackClass },
						idkSDKCallBackHandler);

				// 反射调用退出
				PluginUtils.invokeMethod(classLoader,
						"com.duoku.platform.single.DKPlatform",
						"bdgameExit", dkPlatform, new Class<?>[] {
								Activity.class, idkSDKCallBackClass },
						new Object[] { activity, idkSDKCallBackProxyObj });
				Logger.d("TelroDorSDK", "DKSingle.showExit() -> Finish.");
			} catch (Exception e) {
				// If the reflective call fails, the game is told the exit did not happen; on
				// success, the outcome is left to DKSingleExitCallback.
				sgExitCallback.sgExitCallback(false);
				Logger.e("TelroDorSDK", "DKSingle.showExit() -> Error.");
				TelrodorUtils.printExceptionLog(e);
			}
		}

	};

	@Override
	public boolean showExit(final SGExitCallback sgExitCallback) {
		// Returns true at once because the exit runs later on the handler's thread; errors reach
		// the game only through the callback.
		handler.obtainMessage(1, sgExitCallback).sendToTarget();
		return true;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}
}
