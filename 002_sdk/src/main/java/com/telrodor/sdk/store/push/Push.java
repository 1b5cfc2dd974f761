/*
 * Adapts carrier short-code payment from the push2 SDK, using reflection and properties stored
 * under "Push". init only stores the activity and callback. Each pay call sets debug mode, takes
 * the SDK's enum instance and runs its init with a PushInitListener proxy. The actual payment
 * starts only when that init reports success. Exit and more-game requests return false, and the
 * lifecycle hooks do nothing.
 */
package com.telrodor.sdk.store.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Proxy;
import java.util.Properties;

public class Push implements Single {
	private static Push push = null;
	
	private Activity activity;
	private SGCallback sgCallback;
	/**
	 * First constant of the PushSDK enum, set on every pay call. It is null until pay first runs,
	 * and PushInitListener reads it so the SDK's pay is invoked on the same instance.
	 */
	private Object pushSDKInstance;
	
	public static Push getInstance() {
		if (push == null)
			push = new Push();
		return push;
	}

	private Push() {
	}

	public Object getPushSDKInstance() {
		return pushSDKInstance;
	}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;

		Logger.d("TelroDorSDK", "Push.init() -> Finish.");
	}
	
	@Override
	public void appAttachBase(Application application) {
		
	}
	
	@Override
	public void appInit(Application application) {
		try {
			// 初始化应用
			Properties properties = Service.getProperties(application, "Push");
			String cpId = properties.getProperty("cpId", "");
			String cpKey = properties.getProperty("cpKey", "");
    		
        	PushCallbackApplicationListener applicationListener = new PushCallbackApplicationListener();
        	Class<?> applicationListenerClass = Class.forName("com.push2.sdk.PushListener$CallbackApplicationListener");
			// The proxy implements CallbackApplicationListener with
			// PushCallbackApplicationListener. Invoking finish on it below runs only that handler,
			// which logs, so cpId and cpKey go nowhere else.
			Object applicationListenerHandler = Proxy.newProxyInstance(
					application.getClassLoader(),
					new Class[] { applicationListenerClass },
					applicationListener);
			String methodName = "finish";
			PluginUtils.invokeMethod(
					application.getClassLoader(),
					"com.push2.sdk.PushListener$CallbackApplicationListener",
					methodName,
					applicationListenerHandler,
					new Class[] { String.class , String.class },
					new Object[] { cpId, cpKey });
        	
			Logger.d("TelroDorSDK", "Push.appInit() -> Finish.");
		} catch (Exception e) {
			Logger.d("TelroDorSDK", "Push.appInit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void pay(String paycode) {
		try {
			Properties properties = Service.getProperties(activity, "Push");
			String debugModeStr = properties.getProperty("debugMode", "false");
			boolean debugMode = Boolean.valueOf(debugModeStr);
			String cpId = properties.getProperty("cpId", "");
			String cpKey = properties.getProperty("cpKey", "");
			
			PluginUtils.invokeStaticMethod(
					activity.getClassLoader(),
					"com.push2.sdk.PushSDK",
					"setDebugMode",
					new Class[] { boolean.class },
					new Object[] { debugMode });
			// A new listener per call keeps this paycode, so its success path knows which product
			// to buy.
			PushInitListener pushInitListener = new PushInitListener(activity, sgCallback, paycode);
	        Class<?> pushInitListenerClass = Class.forName("com.push2.sdk.PushListener$OnInitListener");
			Object pushInitListenerHandler = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] { pushInitListenerClass },
					pushInitListener);
			Class<?> PushsdkEnum = Class.forName("com.push2.sdk.PushSDK");
			// getEnumConstants returns null for a class that is not an enum. Indexing it then
			// throws, and the catch reports failure.
			pushSDKInstance = PushsdkEnum.getEnumConstants()[0];
			// 调用push短代初始化方法
			PluginUtils.invokeMethod(
					activity.getClassLoader(),
					"com.push2.sdk.PushSDK",
					"init",
					pushSDKInstance,
					new Class[] { Context.class, String.class, String.class , pushInitListenerClass },
					new Object[] { activity, cpId, cpKey, pushInitListenerHandler });
			
			Logger.d("TelroDorSDK", "Push.pay() -> Finish.");
		} catch (Exception e) {
			Logger.d("TelroDorSDK", "Push.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
			// Any exception while setting up the pay is reported to the game as RESULT_FAILURE for
			// this paycode and the current order. No charge record is sent.
			sgCallback.sgCallback(Constants.RESULT_FAILURE, paycode, SingleInner.getInstance().getOrderId(), "支付调用失败.");
		}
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
	public void onNewIntent(Intent intent) {
	}
}
