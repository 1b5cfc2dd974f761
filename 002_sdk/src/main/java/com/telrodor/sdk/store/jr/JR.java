/*
 * Connects the shared payment interface to the JR payment library, which it drives by reflection
 * on a PaymentLib instance. init gets that instance and initialises it with the channel from
 * ChammdBean. It also wraps a JRListener in a dynamic proxy of the library's listener interface.
 * pay starts a micro payment with a configured product id, the user's IMSI and the current order
 * id, and the library reports back through that proxy. onResume and onPause reach the library only
 * after init has set the instance. appInit separately creates the library's application class.
 */
package com.telrodor.sdk.store.jr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.ChammdBean;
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
 * @作用;JR-SDK的支撑类
 */
public class JR implements Single {

	private static JR jr;

	/**
	 * Null until init; onResume and onPause test it, so lifecycle calls made before init do
	 * nothing.
	 */
	private Object jrInstance;

	private Context context;

	/**
	 * Dynamic proxy created in init and passed to each mircoPay call; it stays null if the
	 * listener interface cannot be loaded.
	 */
	private Object mircoPaymentListener;
	
	public static JR getInstance() {
		if (jr == null) {
			jr = new JR();
		}
		return jr;
	}
	
	private JR() {
		
	}

	/**
	 * 获得JR实例
	 */
	public Object getJrInstance() {
		// Returns null before init.
		return jrInstance;
	}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		context = activity;
		// 实例化JR支付sdk
		jrInstance = PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.android.b.payment.PaymentLib", "getInstance", null, null);
		// 初始化SDK
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.android.b.payment.PaymentLib", "initSDK",
				jrInstance, new Class[] { Context.class, String.class }, new Object[] { activity, ChammdBean.getChannel() });
		// 动态代理设置支付事件
		try {
			// The listener interface is known only by name, so a proxy backed by JRListener stands
			// in for an implementation. If the class is missing, the error is logged and
			// mircoPaymentListener stays null.
			InvocationHandler invocationHandler = new JRListener(sgCallback);
			Class<?> paymentListener = Class.forName("com.android.b.payment.MircoPaymentListener");
			mircoPaymentListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { paymentListener }, invocationHandler);
			Logger.d("TelroDorSDK", "JR.init() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "JR.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void appAttachBase(Application application) {
		
	}

	@Override
	public void appInit(Application application) {
		Object mPayApplication;
		try {
			Class<?> class_PayApplication = Class.forName("com.lyhtgh.pay.application.PayApplication");
			// Created through its no-argument constructor, then its method a is called with the
			// application context; any exception in these steps is only logged.
			mPayApplication = class_PayApplication.newInstance();
			PluginUtils.invokeMethod(application.getClassLoader(), "com.lyhtgh.pay.application.PayApplication", "a",
					mPayApplication, new Class[] { Context.class }, new Object[] { application.getApplicationContext() });
			Logger.d("TelroDorSDK", "JR.appInit() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "JR.appInit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onResume() {
		// The same init call sets context and jrInstance, so this check also means context is set.
		if (jrInstance != null) {
			PluginUtils.invokeMethod(context.getClassLoader(), "com.android.b.payment.PaymentLib", "onResume",
					jrInstance, new Class[] { Context.class }, new Object[] { context });
		}
	}

	@Override
	public void onPause() {
		if (jrInstance != null) {
			PluginUtils.invokeMethod(context.getClassLoader(), "com.android.b.payment.PaymentLib", "onPause",
					jrInstance, new Class[] { Context.class }, new Object[] { context });
		}
	}

	@Override
	public void onRestart() {
		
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void pay(String paycode) {
		Properties jrProper = Service.getProperties(context, "JR");
		// 计费点ID（应用添加计费点返回值）
		String realCode = jrProper.getProperty(paycode + "_productId", "");
		// 用户的IMSI号
		String userId = ContextUtils.getIMSI(context);

		// 检测参数
		if ("".equals(realCode)) {
			// An unconfigured pay code starts no payment and is handed back to SingleInner.
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
		}
		else {
			// Stored before paying so that JRListener can build its "a_" charge tag from it.
			SingleInner.getInstance().setRealCode(realCode);
			// 发起支付
			try {
				// The interface class is looked up again because the reflective lookup needs the
				// exact parameter types of mircoPay.
				Class<?> paymentListener = Class.forName("com.android.b.payment.MircoPaymentListener");
				PluginUtils.invokeMethod(context.getClassLoader(), "com.android.b.payment.PaymentLib", "mircoPay",
						jrInstance, 
						new Class[] { Context.class, String.class, String.class, String.class, paymentListener }, 
						new Object[] { context, SingleInner.getInstance().getOrderId(), realCode, userId, mircoPaymentListener });
				Logger.d("TelroDorSDK", "JR.pay() -> Finish.");
			} catch (ClassNotFoundException e) {
				Logger.e("TelroDorSDK", "JR.pay() -> Error.");
				TelrodorUtils.printExceptionLog(e);
			}
		}
	}

	@Override
	public boolean showExit(SGExitCallback exitCallback) {
		
		return false;
	}

	@Override
	public boolean showMoreGame() {
		
		return false;
	}

}
