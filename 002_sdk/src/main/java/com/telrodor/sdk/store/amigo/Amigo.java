/*
 * Connects a store SDK that is reached only through reflection to the Single interface used by the
 * rest of the SDK. appInit builds an app-info object from the "Amigo" properties and runs the
 * platform's static init. init then stores the activity and callback and fetches the platform
 * instance, which pay and the exit handler both use, so it has to run before them. Results from
 * the store SDK come back through dynamic proxies backed by the three handler classes in this
 * package. appInit, init and pay catch any exception, log it and return without notifying the
 * caller.
 */
package com.telrodor.sdk.store.amigo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class Amigo implements Single {

	/**
	 * Created on the first getInstance call and returned by every later call, so activity,
	 * sgCallback and gamePlatform are shared by all callers.
	 */
	private static Amigo amigo;

	private Activity activity;

	private SGCallback sgCallback;

	/**
	 * Set by init from the platform's static getInstance; pay and quitHandler pass it as the
	 * target of their reflective calls and cannot work before init has run.
	 */
	private Object gamePlatform;

	public static Amigo getInstance() {
		if (amigo == null) {
			amigo = new Amigo();
		}
		return amigo;
	}

	private final int HANDLER_EXIT = 0x00000;
	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that first calls
	 * getInstance, so quitGame runs on that thread whichever thread calls showExit.
	 */
	private Handler quitHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_EXIT) {
				// The exit callback travels in msg.obj and is wrapped in an AmigoQuitGameCallback
				// proxy so the SDK's quit answer reaches it.
				SGExitCallback sgExitCallback = (SGExitCallback) msg.obj;
				try {
					Class<?> quitGameCallbackClazz = Class
							.forName("com.gionee.game.offlinesdk.QuitGameCallback");
					InvocationHandler quitGameCallbackHandler = new AmigoQuitGameCallback(
							sgExitCallback);
					Object quitGameCallback = Proxy.newProxyInstance(
							activity.getClassLoader(),
							new Class[] { quitGameCallbackClazz },
							quitGameCallbackHandler);
					PluginUtils.invokeMethod(activity.getClassLoader(),
							"com.gionee.game.offlinesdk.GamePlatform",
							"quitGame", gamePlatform,
							new Class[] { Activity.class, quitGameCallbackClazz },
							new Object[] { activity, quitGameCallback });
					Logger.d("TelroDorSDK", "Amigo.showExit() -> Finish.");
				} catch (ClassNotFoundException e) {
					// Only a missing callback class is caught here, and in that case the exit
					// callback is never invoked.
					Logger.e("TelroDorSDK",
							"Amigo.showExit() -> Error.");
					TelrodorUtils.printExceptionLog(e);
				}
			}
		}

	};

	private Amigo() {
	}

	@Override
	public void appAttachBase(Application application) {
		return;
	}

	@Override
	public void appInit(Application application) {
		try {
			// Keys missing from the "Amigo" properties fall back to empty strings, which are
			// passed to the setters unchanged.
			Properties amigoProper = Service.getProperties(application, "Amigo");
			String apiKey = amigoProper.getProperty("apiKey", "");
			String privateKey = amigoProper.getProperty("privateKey", "");
			Class<?> appInfoClazz = Class
					.forName("com.gionee.game.offlinesdk.AppInfo");
			Object appInfo = appInfoClazz.getConstructor(null).newInstance();
			PluginUtils.invokeMethod(application.getClassLoader(),
					appInfoClazz.getName(), "setApiKey", appInfo,
					new Class[] { String.class }, new Object[] { apiKey });
			PluginUtils.invokeMethod(application.getClassLoader(),
					appInfoClazz.getName(), "setPrivateKey", appInfo,
					new Class[] { String.class }, new Object[] { privateKey });
			// setSpecificPayMode is looked up and called with no parameters.
			PluginUtils.invokeMethod(application.getClassLoader(),
					appInfoClazz.getName(), "setSpecificPayMode", appInfo, null,
					null);
			// The static platform init receives the application and the filled AppInfo; it runs at
			// application level, before init(Activity, ...) asks for the platform instance.
			PluginUtils.invokeStaticMethod(application.getClassLoader(),
					"com.gionee.game.offlinesdk.GamePlatform", "init",
					new Class[] { Application.class, appInfoClazz },
					new Object[] { application, appInfo });
			Logger.d("TelroDorSDK", "Amigo.appInit() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Amigo.appInit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		try {
			gamePlatform = PluginUtils.invokeStaticMethod(
					activity.getClassLoader(),
					"com.gionee.game.offlinesdk.GamePlatform", "getInstance",
					null, null);
			Class<?> initPluginCallbackClazz = Class
					.forName("com.gionee.game.offlinesdk.InitPluginCallback");
			// Every call the SDK makes on this proxy goes to AmigoInitPluginCallback, which only
			// logs the outcome.
			InvocationHandler initPluginCallbackHandler = new AmigoInitPluginCallback();
			Object initPluginCallback = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] { initPluginCallbackClazz },
					initPluginCallbackHandler);
			PluginUtils.invokeMethod(activity.getClassLoader(),
					"com.gionee.game.offlinesdk.GamePlatform", "initPlugin",
					gamePlatform,
					new Class[] { Activity.class, initPluginCallbackClazz },
					new Object[] { activity, initPluginCallback });
			Logger.d("TelroDorSDK", "Amigo.init() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Amigo.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void pay(String paycode) {
		try {
			Properties amigoProper = Service.getProperties(activity, "Amigo");
			// The stored characters are turned back into ISO-8859-1 bytes and decoded as UTF-8,
			// which recovers UTF-8 text that was read one byte per character.
			String productName = new String(amigoProper.getProperty(paycode + "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
			String price = amigoProper.getProperty(paycode + "_productPrice", "");
			// A non-numeric payMethod makes Integer.valueOf throw; the catch below logs it and no
			// pay callback is made.
			int payMethod = Integer.valueOf(amigoProper.getProperty("payMethod", "0"));
			// For paycode "001" the keys are "001_productName" and "001_productPrice"; only when
			// both are empty is the purchase handed back to SingleInner, and one empty value still
			// goes on to pay.
			if ("".equals(productName) && "".equals(price)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
				return;
			}
			// AmigoPayCallback reads this price back when it reports the charge.
			SingleInner.getInstance().setPrice(price);
			Class<?> orderInfoClazz = Class.forName("com.gionee.game.offlinesdk.OrderInfo");
			Object orderInfo = orderInfoClazz.getConstructor(null).newInstance();
			PluginUtils.invokeMethod(activity.getClassLoader(), orderInfoClazz.getName(), "setCpOrderNum",
					orderInfo, new Class[] {String.class}, new Object[] {SingleInner.getInstance().getOrderId()} );
			PluginUtils.invokeMethod(activity.getClassLoader(), orderInfoClazz.getName(), "setProductName", orderInfo, new Class[] {String.class}, new Object[] {productName} );
			PluginUtils.invokeMethod(activity.getClassLoader(), orderInfoClazz.getName(), "setTotalFee", orderInfo, new Class[] {String.class}, new Object[] {price} );
			PluginUtils.invokeMethod(activity.getClassLoader(), orderInfoClazz.getName(), "setPayMethod", orderInfo, new Class[] {int.class}, new Object[] {payMethod} );
			Class<?> payCallbackClazz = Class
					.forName("com.gionee.game.offlinesdk.PayCallback");
			// The pay result arrives on this proxy, which reports the charge and forwards the
			// outcome to sgCallback.
			InvocationHandler payCallbackHandler = new AmigoPayCallback(
					sgCallback);
			Object payCallback = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] { payCallbackClazz }, payCallbackHandler);
			PluginUtils.invokeMethod(
					activity.getClassLoader(),
					"com.gionee.game.offlinesdk.GamePlatform",
					"pay",
					gamePlatform,
					new Class[] { Activity.class, orderInfoClazz,
							payCallbackClazz }, new Object[] { activity,
							orderInfo, payCallback });
			Logger.d("TelroDorSDK", "Amigo.pay() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK",
					"Amigo.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public boolean showMoreGame() {
		// No more-games page is offered, so this always reports false.
		return false;
	}

	@Override
	public boolean showExit(final SGExitCallback sgExitCallback) {
		// The quit dialog is posted to quitHandler and true is returned at once; the player's
		// choice arrives later through sgExitCallback.
		quitHandler.obtainMessage(HANDLER_EXIT, sgExitCallback).sendToTarget();
		return true;
	}

	/**
	 * The lifecycle hooks below are empty because this store integration needs nothing at these
	 * points.
	 */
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
