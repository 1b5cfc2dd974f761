/*
 * Adapts the China Mobile game billing library, reached only by reflection through its static
 * GameInterface class, to the Single channel interface. appInit loads the native megjb library.
 * init runs GameInterface.initializeApp and keeps the activity and callback for later calls. pay
 * looks up the real product id for a pay code, trims the shared order id to 16 characters and
 * starts doBilling with a proxy handled by CmgameIPayCallback. showExit works the same way with
 * CmgameExitCallback for the exit dialog.
 */
package com.telrodor.sdk.store.cmgame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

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

/**
 * @Title 中国移动游戏基地SDK
 */
public class Cmgame implements Single {
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static Cmgame cmgame = null;
	private Activity activity;
	/**
	 * Set by init and handed to each new CmgameIPayCallback, so init must run before pay.
	 */
	private SGCallback sgCallback;
	
	public static Cmgame getInstance(){
		if (null == cmgame)
			cmgame = new Cmgame();
		return cmgame;
	}
	
	private Cmgame(){}

	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		
		try {
			// 调用cn.cmgame.billing.api.GameInterface的初始化功能
			PluginUtils.invokeStaticMethod(
					activity.getClassLoader(),
					"cn.cmgame.billing.api.GameInterface",
					"initializeApp",
					new Class[]{ Activity.class },
					new Object[]{ activity }
					);
			
			Logger.d("TelroDorSDK", "Cmgame.init() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Cmgame.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	public void appInit(Application app) {
		// 调用libmegjb.so库文件
		System.loadLibrary("megjb");
		Logger.d("TelroDorSDK", "Cmgame.appInit() -> Finish.");
	}

	public void pay(String paycode){
		// 获取Cmgame配置文件的信息
		Properties prop = Service.getProperties(activity, "Cmgame");
		String realPaycode = prop.getProperty(paycode+"_productId", "");
		// An empty product id means this pay code has no Cmgame mapping;
		// SingleInner.noGetPaycodeIteratePay takes over and no billing starts.
		if ("".equals(realPaycode)) {
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			return;
		}
		
		// 设置实际业务代码到SingleInner
		SingleInner.getInstance().setRealCode(realPaycode);
		
		// 订单号截取前16位
		String orderId = SingleInner.getInstance().getOrderId().substring(0, 16);
		// The order id must have at least 16 characters for substring. The shortened id is written
		// back so that the charge report and sgCallback in CmgameIPayCallback use the same value
		// sent to doBilling; for example, a 20-character id keeps only its first 16.
		SingleInner.getInstance().setOrderId(orderId);
		
		try {
			// 获取支付回调接口
			InvocationHandler cmgameIPayCallbackHandler = new CmgameIPayCallback(sgCallback);
			// IPayCallback is nested in GameInterface, hence the $ in its binary name. The
			// doBilling call below matches the signature (Context, boolean, boolean, String,
			// String, IPayCallback), with both booleans passed as true.
			Class<?> iPayCallbackClass = Class.forName("cn.cmgame.billing.api.GameInterface$IPayCallback");
			Object cmgameIPayCallback = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[]{ iPayCallbackClass },
					cmgameIPayCallbackHandler
					);
			
			// 调用cn.cmgame.billing.api.GameInterface进行支付
			PluginUtils.invokeStaticMethod(
					activity.getClassLoader(),
					"cn.cmgame.billing.api.GameInterface",
					"doBilling",
					new Class[]{ Context.class, boolean.class, boolean.class, String.class, String.class, iPayCallbackClass },
					new Object[]{ activity, true, true, realPaycode, orderId, cmgameIPayCallback }
					);
			
			Logger.d("TelroDorSDK", "Cmgame.pay() -> Finish.");
		} catch (ClassNotFoundException e) {
			// Only ClassNotFoundException is caught; it is logged and sgCallback is not called.
			Logger.e("TelroDorSDK", "Cmgame.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}
	
	/**
	 * Returns true once GameInterface.exit has been invoked, and the user's answer arrives later
	 * through CmgameExitCallback. Returns false only when the callback interface class is missing.
	 */
	public boolean showExit(SGExitCallback sgExitCallback) {
		try {
			// 获取退出界面回调
			InvocationHandler cmgameExitCallbackHelder = new CmgameExitCallback(sgExitCallback);
			Class<?> gameExitCallbackClass = Class.forName("cn.cmgame.billing.api.GameInterface$GameExitCallback");
			Object cmgameExitCallback = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[]{ gameExitCallbackClass },
					cmgameExitCallbackHelder
					);
			
			// 调用cn.cmgame.billing.api.GameInterface调用退出选择框
			PluginUtils.invokeStaticMethod(
					activity.getClassLoader(),
					"cn.cmgame.billing.api.GameInterface",
					"exit",
					new Class[]{ Context.class, gameExitCallbackClass },
					new Object[]{ activity, cmgameExitCallback }
					);
			
			Logger.d("TelroDorSDK", "Cmgame.showExit() -> Finish.");
			return true;
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Cmgame.showExit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
			return false;
		}
	}
	
	/**
	 * Calls the static exitApp with no arguments; it needs the activity set by init for its class
	 * loader.
	 */
	public void showExitApp() {
		// 调用cn.cmgame.billing.api.GameInterface直接退出
		PluginUtils.invokeStaticMethod(
				activity.getClassLoader(),
				"cn.cmgame.billing.api.GameInterface",
				"exitApp",
				null,
				null
				);
	}

	/**
	 * Returns true once viewMoreGames has returned.
	 */
	public boolean showMoreGame() {
		// 调用cn.cmgame.billing.api.GameInterface调用更多游戏接口
		PluginUtils.invokeStaticMethod(
				activity.getClassLoader(),
				"cn.cmgame.billing.api.GameInterface",
				"viewMoreGames",
				new Class[]{ Context.class },
				new Object[]{ activity }
				);
		return true;
	}
	
	public void appAttachBase(Application app) {}

	public void onStart() {}

	public void onRestart() {}

	public void onResume() {}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onNewIntent(Intent intent) {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}
}
