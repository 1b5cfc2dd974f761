/*
 * Connects the Single interface to a payment SDK reached only through reflection. appAttachBase
 * and appInit both read appKey and securityKey from the "Mario" properties; the first calls the
 * SDK's static initPlugin, the second builds the API object through its Builder, turns logging on
 * and stores it in the singleton. init then binds that object to the activity, and pay turns a pay
 * code into a product name and price and starts a single payment whose result comes back through a
 * proxy backed by MarioOnSinglePayFinishedListener. onResume and onPause forward to the same
 * object.
 */
package com.telrodor.sdk.store.mario;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class Mario implements Single {

	private static Mario mario;
	private Activity activity;
	/**
	 * Set only by appInit through setWandouGamesApi; if appInit failed it stays null while init,
	 * pay and the lifecycle calls still target it.
	 */
	private Object wandouGamesApi;
	private SGCallback sgCallback;

	public static Mario getInstance() {
		if (mario == null) {
			mario = new Mario();
		}
		return mario;
	}

	private Mario() {
	}

	@Override
	public void appInit(Application application) {
		Properties marioProper = Service.getProperties(application, "Mario");
		// Long.parseLong is outside the try, so a missing or non-numeric appKey throws
		// NumberFormatException out of appInit.
		long appKey = Long.parseLong(marioProper.getProperty("appKey"));
		String securityKey = marioProper.getProperty("securityKey");

		try {
			// The "$" names the Builder class nested inside the API class.
			Class<?> marioBuilderClassType = Class.forName("com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi$Builder");
			Constructor<?> marioApiBuilderConstructor = marioBuilderClassType.getConstructor(Context.class, long.class, String.class);
			Object builder = marioApiBuilderConstructor.newInstance(application, appKey, securityKey);
			// create takes no arguments and returns the configured API object.
			Object wandouGamesApi = PluginUtils.invokeMethod(
					application.getClassLoader(),
					"com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi$Builder",
					"create", builder, null, null);

			// wandouGamesApi.setLogEnabled(boolean); 打开Log输出
			PluginUtils.invokeMethod(application.getClassLoader(),
					"com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi",
					"setLogEnabled", wandouGamesApi,
					new Class[] { boolean.class }, new Object[] { true });

			// Stored on the singleton because init, pay and the lifecycle calls read it from
			// there.
			getInstance().setWandouGamesApi(wandouGamesApi);

			Logger.d("TelroDorSDK", "Mario.appInit() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Mario.appInit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}

	}

	@Override
	public void appAttachBase(Application application) {
		Properties marioProper = Service.getProperties(application, "Mario");
		// Same parsing as appInit; a bad appKey escapes before the try.
		long appKey = Long.parseLong(marioProper.getProperty("appKey"));
		String securityKey = marioProper.getProperty("securityKey");

		try {

			// WandouGamesApi.initPlugin(context, appKey, securityKey) via reflection
			PluginUtils
					.invokeStaticMethod(
							application.getClassLoader(),
							"com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi",
							"initPlugin", new Class[] { Context.class,
									long.class, String.class }, new Object[] {
									application, appKey, securityKey });

			Logger.d("TelroDorSDK", "Mario.appAttachBase() -> Finish.");

		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Mario.appAttachBase() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}

	}

	@Override
	public void init(Activity context, SGCallback sgCallback) {
		// Kept for pay, which passes the callback to each new listener, and for onResume and
		// onPause.
		this.activity = context;
		this.sgCallback = sgCallback;
		
		// wandouGamesApi.init(activity)
		PluginUtils.invokeMethod(context.getClassLoader(),
				"com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi", "init",
				wandouGamesApi, new Class[] { Activity.class },
				new Object[] { context });
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public void pay(String paycode) {

		try {

			Properties marioProper = Service.getProperties(activity, "Mario");
			// A missing name gives "" and a missing price gives "0", which together mark the pay
			// code as unknown.
			String productName = marioProper.getProperty(paycode + "_productName", "");
			// Re-decodes the ISO-8859-1 bytes as UTF-8, which restores names stored as UTF-8 but
			// read as Latin-1.
			productName = new String(productName.getBytes("ISO-8859-1"), "UTF-8");
			String strProductPrice = marioProper.getProperty(paycode + "_productPrice", "0");
			// Utils.changeY2F returns a string that is parsed as a long; a non-numeric result
			// throws NumberFormatException, which neither catch below handles.
			long productPrice = Long.parseLong(Utils.changeY2F(strProductPrice));

			// 由paycode开始判断匹配
			if (0 == productPrice && "".equals(productName)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
				return;
			}

			// 使用反射机制调用OnSinglePayFinishedListener接口
			Class<?> marioOnSinglePayFinishedListenerClassType = Class.forName(
					"com.wandoujia.mariosdk.plugin.api.model.callback.OnSinglePayFinishedListener");

			// The listener interface exists only at runtime, so Proxy builds an instance whose
			// every call goes to MarioOnSinglePayFinishedListener.invoke.
			InvocationHandler marioOnSinglePayFinishedListener = new MarioOnSinglePayFinishedListener(activity, sgCallback);
			Object marioOnSinglePayFinishedListenerProxy = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] { marioOnSinglePayFinishedListenerClassType },
					marioOnSinglePayFinishedListener);

			// wandouGamesApi.singlePay
			PluginUtils
					.invokeMethod(
							activity.getClassLoader(),
							"com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi",
							"singlePay",
							wandouGamesApi,
							new Class[] {
									Activity.class,
									String.class,
									long.class,
									String.class,
									marioOnSinglePayFinishedListenerClassType },
							new Object[] { activity, productName,
									productPrice,
									SingleInner.getInstance().getOrderId(),
									marioOnSinglePayFinishedListenerProxy });

			Logger.d("TelroDorSDK", "Mario.pay() -> Finish.");

		} catch (UnsupportedEncodingException e) {
			Logger.e("TelroDorSDK", "Mario.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Mario.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}

	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
		// Forwards the resume of the activity stored by init to the API object.
		PluginUtils.invokeMethod(activity.getClassLoader(),
				"com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi",
				"onResume", wandouGamesApi, new Class[] { Activity.class },
				new Object[] { activity });
	}

	@Override
	public void onPause() {
		// Forwards the pause of the stored activity in the same way.
		PluginUtils.invokeMethod(activity.getClassLoader(),
				"com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi",
				"onPause", wandouGamesApi, new Class[] { Activity.class },
				new Object[] { activity });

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

	public void setWandouGamesApi(Object wandouGamesApi) {
		this.wandouGamesApi = wandouGamesApi;
	}

}
