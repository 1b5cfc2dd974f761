/*
 * Connects the app's payment layer to the OPPO game center SDK by reflection, looking up its
 * classes by name and calling them through PluginUtils. appInit configures and initialises the SDK
 * from the "OPPO" properties, and only in the main process. init stores the activity and callback,
 * then fetches the SDK instance and a proxy pay callback that pay, showExit, onResume and onPause
 * reuse. pay builds a PayInfo from per-paycode properties and the current SingleInner order,
 * records the price, and starts a single-player payment whose outcome arrives in
 * OPPOSinglePayCallback.
 */
package com.telrodor.sdk.store.oppo;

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
import com.telrodor.sdk.open.SGSDK;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class OPPO implements Single {
	private static OPPO oppo = null;

	private Activity activity;
	private SGCallback sgCallback;
	/**
	 * GameCenterSDK instance fetched in initSDK. It stays null until init runs, and the reflective
	 * calls in pay, showExit, onResume and onPause all pass it as the target.
	 */
	private Object gameCenterSDK;
	/**
	 * Proxy for the SDK's SinglePayCallback, built once in initSDK. Every doSinglePay receives
	 * this same object, so all payments report through one OPPOSinglePayCallback and the
	 * SGCallback given to init.
	 */
	Object payCallbackHandler;

	public static OPPO getInstance() {
		if (oppo == null)
			oppo = new OPPO();
		return oppo;
	}

	private OPPO() {
	}

	public Object getInstanceGameCenterSDK() {
		return gameCenterSDK;
	}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		initSDK();
	}

	@Override
	public void appInit(Application application) {
		try {
			// String.valueOf turns a null process name into "null", which cannot equal a package
			// name, so initialisation is skipped in that case.
			Object result = PluginUtils.invokeStaticMethod(
					application.getClassLoader(),
					"com.nearme.game.sdk.common.util.AppUtil",
					"getCurrentProcessName",
					new Class[] { Context.class },
					new Object[] { application });
			String processName = String.valueOf(result);
			// Only initialise the game center in the main process
			if (application.getApplicationInfo().packageName
					.equals(processName)) {
				Properties properties = Service.getProperties(application, "OPPO");
				String appKey = properties.getProperty("appKey", "");
				String appSecret = properties.getProperty("appSecret", "");
				String isDebugStr = properties.getProperty("isDebug", "false");
				// Boolean.valueOf is true only for "true" in any letter case, so any other text
				// reads as false. The defaults are debug off and portrait orientation on.
				boolean isDebug = Boolean.valueOf(isDebugStr);
				String isOrientationPortStr = properties.getProperty("isOrientationPort", "true");
				boolean isOrientationPort = Boolean.valueOf(isOrientationPortStr);
				Class<?> gameCenterSettingsClass = Class
						.forName("com.nearme.game.sdk.common.model.biz.GameCenterSettings");
				// The constructor is matched by these exact parameter types in this order. Its
				// first argument is fixed to true, followed by key, secret, debug flag and
				// orientation flag.
				Constructor<?> gameCenterSettingsConstructor = gameCenterSettingsClass
						.getConstructor(boolean.class, String.class,String.class, boolean.class, boolean.class);
				Object gameCenterSettingsObj = gameCenterSettingsConstructor
						.newInstance(true, appKey, appSecret, isDebug, isOrientationPort);
				PluginUtils.invokeStaticMethod(
						application.getClassLoader(),
						"com.nearme.game.sdk.GameCenterSDK",
						"init",
						new Class[] { gameCenterSettingsClass , Context.class },
						new Object[] { gameCenterSettingsObj , application });
				
				Logger.d("TelroDorSDK", "OPPO.appInit() -> Finish.");
			}
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "OPPO.appInit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}

	}

	@Override
	public void appAttachBase(Application application) {

	}

	/**
	 * Called from init after activity and sgCallback are stored, because the proxy captures that
	 * sgCallback and uses the activity's class loader. A failure is only logged, leaving
	 * gameCenterSDK or payCallbackHandler null for later calls.
	 */
	private void initSDK() {
		try {
			gameCenterSDK = PluginUtils.invokeStaticMethod(
					activity.getClassLoader(),
					"com.nearme.game.sdk.GameCenterSDK", "getInstance", null,
					null);
			InvocationHandler payCallbackHandler1 = new OPPOSinglePayCallback(
					sgCallback);

			Class<?> singlePayCallbackClass = Class
					.forName("com.nearme.game.sdk.callback.SinglePayCallback");
			payCallbackHandler = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] { singlePayCallbackClass },
					payCallbackHandler1);

			Logger.d("TelroDorSDK", "OPPO.initSDK() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "OPPO.initSDK() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void pay(String paycode) {
		try {
			Properties properties = Service.getProperties(activity, "OPPO");
			String productDesc = properties.getProperty(paycode
					+ "_productDesc", "");
			// Reinterprets each char as an ISO-8859-1 byte and decodes those bytes as UTF-8, so a
			// value holding raw UTF-8 bytes one per char becomes readable text. ASCII values pass
			// through unchanged.
			productDesc = new String(productDesc.getBytes("ISO-8859-1"),
					"utf-8");
			String productName = properties.getProperty(paycode
					+ "_productName", "");
			productName = new String(productName.getBytes("ISO-8859-1"),
					"utf-8");
			// Read from <paycode>_productPrice with a default of "0" and converted by
			// Utils.changeY2F. The result is parsed as an int below, where a non-numeric value
			// throws into the catch.
			String productPrice = Utils.changeY2F(properties.getProperty(paycode + "_productPrice", "0"));
			String gameName = SGSDK.getSGAppId();
			String extendInfo = SGSDK.getSGChannelId();
			// Joins app id, channel id and the order id from index 16 on. For example, app "100",
			// channel "7" and order "ABCDEFGHIJKLMNOPQRS" give "1007QRS"; an order id shorter than
			// 16 characters makes substring throw.
			extendInfo = gameName + extendInfo + SingleInner.getInstance().getOrderId().substring(16);
			int priceInt = Integer.valueOf(productPrice);
			String callbackUrl = properties.getProperty("callbackUrl", "");
			Class<?> payInfoClass = Class
					.forName("com.nearme.game.sdk.common.model.biz.PayInfo");
			Constructor<?> payInfoConstructor = payInfoClass.getConstructor(
					String.class, String.class, int.class);
			Object payInfoObj = payInfoConstructor.newInstance(
					SingleInner.getInstance().getOrderId(), extendInfo,
					priceInt);
			PluginUtils.invokeMethod(
					activity.getClassLoader(),
					"com.nearme.game.sdk.common.model.biz.PayInfo",
					"setProductDesc", payInfoObj,
					new Class[] { String.class },
					new Object[] { productDesc });
			PluginUtils.invokeMethod(
					activity.getClassLoader(),
					"com.nearme.game.sdk.common.model.biz.PayInfo",
					"setProductName", payInfoObj,
					new Class[] { String.class },
					new Object[] { productName });
			PluginUtils.invokeMethod(
					activity.getClassLoader(),
					"com.nearme.game.sdk.common.model.biz.PayInfo",
					"setCallbackUrl", payInfoObj,
					new Class[] { String.class }, new Object[] { callbackUrl });
			// Checked only after PayInfo is built. When neither a description nor a name is
			// configured for this paycode, the paycode goes to SingleInner.noGetPaycodeIteratePay
			// and no OPPO payment starts.
			if ("".equals(productDesc) && "".equals(productName)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
				return;
			}
			// OPPOSinglePayCallback later reads this price to label the charge "o_price_" plus
			// this value.
			SingleInner.getInstance().setPrice(String.valueOf(priceInt));

			Class<?> SinglePayCallback = Class
					.forName("com.nearme.game.sdk.callback.SinglePayCallback");
			// 单机
			PluginUtils.invokeMethod(
					activity.getClassLoader(),
					"com.nearme.game.sdk.GameCenterSDK",
					"doSinglePay",
					gameCenterSDK,
					new Class[] { Context.class, payInfoClass,
							SinglePayCallback },
					new Object[] { activity, payInfoObj, payCallbackHandler });

			Logger.d("TelroDorSDK", "OPPO.pay() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "OPPO.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public boolean showExit(final SGExitCallback sgExitCallback) {
		try {
			OPPOExitCallback oppoExitCallback = new OPPOExitCallback(
					sgExitCallback);
			Class<?> gameExitCallbackClass = Class
					.forName("com.nearme.game.sdk.callback.GameExitCallback");
			Object gameExitCallbackHandler = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] { gameExitCallbackClass }, oppoExitCallback);

			PluginUtils.invokeMethod(activity.getClassLoader(),
					"com.nearme.game.sdk.GameCenterSDK", "onExit",
					gameCenterSDK,
					new Class[] { Activity.class, gameExitCallbackClass },
					new Object[] { activity, gameExitCallbackHandler });

		} catch (Exception e) {
			TelrodorUtils.printExceptionLog(e);
			// Returns false when any reflective step throws, for example when a class cannot be
			// found; true means onExit was dispatched.
			return false;
		}
		return true;
	}

	@Override
	public boolean showMoreGame() {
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
		// This call is not inside a try. Before init, activity is null, so
		// activity.getClassLoader() throws out of onResume; onPause below has the same
		// precondition.
		PluginUtils.invokeMethod(
				activity.getClassLoader(),
				"com.nearme.game.sdk.GameCenterSDK",
				"onResume",
				gameCenterSDK,
				new Class[] {Activity.class}, 
				new Object[] {activity});
		
		Logger.d("TelroDorSDK", "OPPO.onResume() -> Finish.");
	}

	@Override
	public void onPause() {
		PluginUtils.invokeMethod(
				activity.getClassLoader(),
				"com.nearme.game.sdk.GameCenterSDK",
				"onPause",
				gameCenterSDK,
				null, 
				null);
		
		Logger.d("TelroDorSDK", "OPPO.onPause() -> Finish.");
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
}
