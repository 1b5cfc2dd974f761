/*
 * Drives a payment and login SDK, loaded through reflection, through the Single interface. init
 * copies credentials and display settings from its properties section into fields of the
 * HuaweiParam class. It also wraps HuaweiPayCallback in a proxied IPayHandler and starts an
 * asynchronous login. pay then writes product fields into the same class and starts payment with
 * that stored handler, so init has to succeed first. onDestroy releases SDK resources only when
 * the stored activity is its task's root.
 */
package com.telrodor.sdk.store.huawei;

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

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class Huawei implements Single {

	private static Huawei huawei = null;

	private Activity activity = null;

	/**
	 * Created once in init and reused by every pay call; it stays null if init fails before it is
	 * built, and pay then passes null to the SDK.
	 */
	private Object huaweiCallbackHandler = null;
	
	private Object buoyOpenSDK = null;

	public static Huawei getInstance() {
		if (huawei == null)
			huawei = new Huawei();
		return huawei;
	}

	private Huawei() {

	}
	
	public Object getInstanceDefaultSdk() {
		return buoyOpenSDK;
	}

	@SuppressWarnings("unused")
	@Override
	public void appAttachBase(Application context) {}

	@SuppressWarnings("unused")
	@Override
	public void appInit(Application context) {}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		try {
			Properties properties = Service.getProperties(activity, "Huawei");

			String app_id = properties.getProperty("app_id", "");
			String pay_id = properties.getProperty("pay_id", "");
			String company_name = properties.getProperty("company_name", "");
			company_name = new String(company_name.getBytes("ISO-8859-1"), "UTF-8"); // 乱码问题
			boolean showLog = Boolean.valueOf(properties.getProperty("showLog", ""));
			// A non-numeric pay_ori throws NumberFormatException. That aborts the rest of init, so
			// no handler is built and no login starts.
			int pay_ori = Integer.valueOf(properties.getProperty("pay_ori", "1")).intValue();
			int screentOrient;
			// Orientation comes from the running activity, not from properties: 1 for portrait, 2
			// otherwise.
			if (Utils.isScreenOrientationPortrait(activity)) {
				screentOrient = 1;
			} else {
				screentOrient = 2;
			}
			
			String buo_secret = properties.getProperty("buo_secret", "");
			String pay_rsa_private = properties.getProperty("pay_rsa_private", "");
			String pay_rsa_public = properties.getProperty("pay_rsa_public", "");

			Class<?> hwHuaweiParamClass = Class.forName("com.hwsg.hwpay.huawei.HuaweiParam");
			// The fields are set on a fresh instance, but BUO_SECRET and PAY_RSA_PUBLIC are later
			// read with get(null), which only works for static fields. Those values are therefore
			// shared with the login call below and with HuaweiPayCallback.
			Object hwHuaweiParamInstance = hwHuaweiParamClass.newInstance();
			hwHuaweiParamClass.getDeclaredField("BUO_SECRET").set(hwHuaweiParamInstance, buo_secret);
			hwHuaweiParamClass.getDeclaredField("PAY_RSA_PRIVATE").set(hwHuaweiParamInstance, pay_rsa_private);
			hwHuaweiParamClass.getDeclaredField("PAY_RSA_PUBLIC").set(hwHuaweiParamInstance, pay_rsa_public);

			hwHuaweiParamClass.getDeclaredField("userID").set(hwHuaweiParamInstance, pay_id);
			hwHuaweiParamClass.getDeclaredField("applicationID").set(hwHuaweiParamInstance, app_id);
			hwHuaweiParamClass.getDeclaredField("userName").set(hwHuaweiParamInstance, company_name);
			hwHuaweiParamClass.getDeclaredField("showLog").set(hwHuaweiParamInstance, showLog);
			hwHuaweiParamClass.getDeclaredField("screentOrient").set(hwHuaweiParamInstance, screentOrient);

			// The handler keeps the activity and callback given here, so every later pay result is
			// reported to this sgCallback.
			InvocationHandler handler = new HuaweiPayCallback(activity, sgCallback);
			Class<?> iPayHandlerClass = Class.forName("com.android.huawei.pay.plugin.IPayHandler");
			huaweiCallbackHandler = Proxy.newProxyInstance(activity.getClassLoader(),
					new Class[] { iPayHandlerClass }, handler);
			// Login is started asynchronously. The secret passed is read back from the static
			// field just written, so it equals buo_secret from properties.
			PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.huawei.opensdk.OpenSDK", "asyncLogin",
					new Class[] { Activity.class, String.class, String.class, String.class },
					new Object[] { activity, app_id, pay_id, (String) hwHuaweiParamClass.getDeclaredField("BUO_SECRET").get(null) });

			Logger.d("TelroDorSDK", "Hauwei.init() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Hauwei.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void onStart() {}

	@Override
	public void onRestart() {}

	@Override
	public void onResume() {}

	@Override
	public void onPause() {}

	@Override
	public void onStop() {}

	@Override
	public void onDestroy() {
		// Resources are released only when the stored activity is the root of its task; destroying
		// any other activity leaves them in place.
		if (activity.isTaskRoot()) {
			PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.huawei.hwid.openapi.OpenHwID", "releaseResouce", null, null);
			
			// 销毁华为浮标
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK", "destroy", buoyOpenSDK, 
					new Class[] {Context.class}, new Object[] { activity });
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@SuppressWarnings("unused")
	@Override
	public void onNewIntent(Intent intent) {}

	@Override
	public void pay(String paycode) {
		try {
			// Product settings are looked up by pay code prefix; for example, pay code 3 reads
			// 3_productName, 3_productPrice and 3_productDesc.
			Properties properties = Service.getProperties(activity, "Huawei");

			String productName = properties.getProperty(paycode + "_productName", "");
			productName = new String(productName.getBytes("ISO-8859-1"), "UTF-8"); // 乱码问题

			String price = properties.getProperty(paycode + "_productPrice", "");

			String productDesc = properties.getProperty(paycode + "_productDesc", "");
			productDesc = new String(productDesc.getBytes("ISO-8859-1"), "UTF-8"); // 乱码问题

			Class<?> hwHuaweiParamClass = Class.forName("com.hwsg.hwpay.huawei.HuaweiParam");
			Object hwHuaweiParamInstance = hwHuaweiParamClass.newInstance();

			// The raw price is saved in SingleInner before conversion, because HuaweiPayCallback
			// reports the charge as g_price_ followed by this unconverted value; for example, 6
			// gives g_price_6.
			SingleInner.getInstance().setPrice(price);
			price = Utils.changeY2Y00(price);
			// Only the converted price from changeY2Y00 is written into the price field.
			hwHuaweiParamClass.getDeclaredField("price").set(hwHuaweiParamInstance, price);
			hwHuaweiParamClass.getDeclaredField("productName").set(hwHuaweiParamInstance, productName);
			hwHuaweiParamClass.getDeclaredField("productDesc").set(hwHuaweiParamInstance, productDesc);

			Class<?> iPayHandlerClass = Class.forName("com.android.huawei.pay.plugin.IPayHandler");
			// No product values are passed as arguments; they are only written into the
			// HuaweiParam fields above, and the handler is the one built in init.
			PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.hwsg.hwpay.huawei.GameBoxUtil", "pay",
					new Class[] { Activity.class, iPayHandlerClass }, new Object[] { activity,
							huaweiCallbackHandler });

			Logger.d("TelroDorSDK", "Huawei.pay() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Hauwei.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@SuppressWarnings("unused")
	@Override
	public boolean showExit(SGExitCallback callback) {
		return false;
	}

	@Override
	public boolean showMoreGame() {
		return false;
	}
}
