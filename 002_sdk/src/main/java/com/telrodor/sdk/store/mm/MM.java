/*
 * Connects the MM purchase SDK to the SDK's Single store interface through reflection.
 * appAttachBase installs the Helper. init reads appId, appKey and purchaseSkin from the MM
 * properties, creates a listener proxy backed by MMOnPurchaseListener and initialises the Purchase
 * singleton with it. pay maps a paycode to an MM product id and places an order with that
 * listener, whose callback reports the result, while onResume and onPause forward to MobileAgent.
 * The context and purchase object saved in init are needed by pay, onResume and onPause.
 */
package com.telrodor.sdk.store.mm;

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
 * MM SDK
 */
public class MM implements Single {

	private static MM mm;

	/**
	 * Set in init; pay, onResume and onPause all use it, so init must run first.
	 */
	private Context context;
	private SGCallback sgCallback;

	private Object purchase;
	private Object onPurchaseListener;

	public static MM getInstance() {
		if (mm == null) {
			mm = new MM();
		}
		return mm;
	}

	private MM() {
	}

	@Override
	public void appAttachBase(Application application) {
		// Calls the static Helper.install(Application) using the application's own class loader.
		PluginUtils.invokeStaticMethod(
				application.getClassLoader(), 
				"com.secneo.mmb.Helper", 
				"install", 
				new Class[]{Application.class}, 
				new Object[]{application}
			);
	}

	@Override
	public void appInit(Application application) {
	}

	@Override
	public void init(Activity act, SGCallback sgc) {
		context = act;
		sgCallback = sgc;

		Properties properties = Service.getProperties(act, "MM");
		String appId = properties.getProperty("appId");
		String appKey = properties.getProperty("appKey");
		// purchaseSkin defaults to "1" and is parsed as an int below. Non-numeric text throws
		// NumberFormatException, which the catch logs, leaving init unfinished.
		String purchaseSkin = properties.getProperty("purchaseSkin", "1");
		try {
			// The listener proxy is built first because Purchase.init needs it. Then the Purchase
			// singleton is fetched, setAppInfo(appId, appKey, skin) is applied and init(context,
			// listener) is called, in that order.
			InvocationHandler onPurchaseListenerHanlder = new MMOnPurchaseListener(sgc);
			// 载入`mm.purchasesdk.OnPurchaseListener`类
			Class<?> onPurchaseListenerClazz = Class.forName("mm.purchasesdk.OnPurchaseListener");
			// 动态代理`mm.purchasesdk.OnPurchaseListener`接口
			onPurchaseListener = Proxy.newProxyInstance(act.getClassLoader(), new Class[] { onPurchaseListenerClazz }, onPurchaseListenerHanlder);

			// 调用`Purchase.getInstance()`获取`purchase`对象
			purchase = PluginUtils.invokeStaticMethod(
							act.getClassLoader(), 
							"mm.purchasesdk.Purchase", 
							"getInstance", 
							null, 
							null
							);
			// 调用`Purchase.setAppInfo(String appId, String appKey, int purchaseSkin)`设置应用信息
			PluginUtils.invokeMethod(
					act.getClassLoader(), 
					"mm.purchasesdk.Purchase", 
					"setAppInfo", 
					purchase, 
					new Class[]{String.class, String.class, int.class}, 
					new Object[]{appId, appKey, Integer.parseInt(purchaseSkin)}
					);
			// 调用`Purchase.init(Context context, OnPurchaseListener listener)`初始化SDK
			PluginUtils.invokeMethod(
					act.getClassLoader(), 
					"mm.purchasesdk.Purchase", 
					"init", 
					purchase, 
					new Class[]{Context.class, onPurchaseListenerClazz},
					new Object[]{act, onPurchaseListener}
					);

			Logger.d("TelroDorSDK", "MM.init() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "MM.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void pay(String paycode) {
		Properties properties = Service.getProperties(context, "MM");
		// Looks up the property <paycode>_productId; e.g. paycode p1 reads p1_productId. A missing
		// or empty entry means MM has no product for this paycode.
		String realcode = properties.getProperty(paycode + "_productId", "");

		if ("".equals(realcode)) {
			// 没有对应的情况
			// 并调用迭代调用计费点逻辑
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
		} else {
			// 有对应情况下，保存实际计费代码供其使用
			SingleInner.getInstance().setRealCode(realcode);
	   		try {
	   				// Rebuilds the listener proxy if init never assigned it, so that order
	   				// receives a listener.
	   				if (onPurchaseListener == null) {
	   					InvocationHandler onPurchaseListenerHanlder = new MMOnPurchaseListener(sgCallback);
	   					Class<?> onPurchaseListenerClazz = Class.forName("mm.purchasesdk.OnPurchaseListener");
	   					onPurchaseListener = Proxy.newProxyInstance(context.getClassLoader(), new Class[] { onPurchaseListenerClazz }, onPurchaseListenerHanlder);	
	   				}

	   				Class<?> callback = Class.forName("mm.purchasesdk.OnPurchaseListener");

	   				// Places the order on the purchase object saved by init. Only
	   				// ClassNotFoundException is caught around this call.
	   				PluginUtils.invokeMethod(
							context.getClassLoader(), 
							"mm.purchasesdk.Purchase", 
							"order",
			   				purchase,
			   				new Class[]{Context.class, String.class, callback}, 
			   				new Object[]{context, realcode, onPurchaseListener}
			   				);

	   				Logger.d("TelroDorSDK", "MM.pay() -> Finish.");
	   			} catch (ClassNotFoundException e) {
	   				Logger.e("TelroDorSDK", "MM.pay() -> Error.");
	   				TelrodorUtils.printExceptionLog(e);
	   			}
		}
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
		// Forwards to the static MobileAgent.onResume(Context) with the context saved in init;
		// onPause below does the same for pausing.
		PluginUtils.invokeStaticMethod(
				context.getClassLoader(), 
				"com.chinaMobile.MobileAgent", 
				"onResume", 
				new Class[]{Context.class}, 
				new Object[]{context}
				);
	}

	@Override
	public void onPause() {
		PluginUtils.invokeStaticMethod(
				context.getClassLoader(), 
				"com.chinaMobile.MobileAgent", 
				"onPause", 
				new Class[]{Context.class}, 
				new Object[]{context}
				);
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
}
