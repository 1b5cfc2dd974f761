/*
 * Adapts the vivo single-payment SDK to the Single and WXActivityProxy contracts, reaching each
 * vivo class by name through reflection, so nothing here links against it at compile time. init
 * builds the union manager and a proxy result listener. pay reads product data from the "Vivo"
 * properties, signs an order and hands it to VivoInitialPayTask, which starts the payment, and the
 * proxy reports the outcome through VivoSinglePayResultListener. init must run before pay and
 * onDestroy, which use the stored activity, manager and listener, and wxCreate must run before
 * wxNewIntent.
 */
package com.telrodor.sdk.store.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.core.extend.WXActivityProxy;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.utils.vivo.UtilTool;
import com.telrodor.sdk.utils.vivo.VivoSignUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Vivo implements Single, WXActivityProxy {

	private Activity activity;
	private SGCallback sgCallback;
	
	private Object vivoUnionManager;// com.vivo.sdkplugin.aidl.VivoUnionManager
	private Object onVivoSinglePayResultListener;// com.bbk.payment.payment.OnVivoSinglePayResultListener
	
	private Object wxPayResultActivity;// com.bbk.payment.weixin.VivoWXPayEntryActivity

	/**
	 * Lazily created shared instance; getInstance builds it on the first call and returns the same
	 * object afterwards.
	 */
	private static Vivo vivo = null;
	
	public static Vivo getInstance() {
		if (vivo == null) {
			vivo = new Vivo();
		}
		return vivo;
	}
	
	private Vivo() {}

	@Override
	public void appAttachBase(Application application) {
		// nothing to do.
	}

	@Override
	public void appInit(Application application) {
		// nothing to do.
	}
	
	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		try {
			// Create the VivoUnionManager through reflection
			Class<?> vivoUnionManagerClazz = Class.forName("com.vivo.sdkplugin.aidl.VivoUnionManager");
			Constructor<?> vivoUnionManagerConstructor = vivoUnionManagerClazz.getConstructor(Context.class);
			// The manager is bound to the activity given to init; pay and onDestroy later use this
			// same object.
			vivoUnionManager = vivoUnionManagerConstructor.newInstance(activity);
			// onVivoSinglePayResultListener
			Class<?> onVivoSinglePayResultListenerClazz = Class.forName("com.bbk.payment.payment.OnVivoSinglePayResultListener");
			InvocationHandler onVivoSinglePayResultListenerHandler = new VivoSinglePayResultListener(sgCallback);
			// The listener interface exists only at runtime, so a dynamic proxy implements it and
			// routes every call on it to VivoSinglePayResultListener.invoke; onDestroy must pass
			// this same proxy object to cancelVivoSinglePayment.
			onVivoSinglePayResultListener = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] {onVivoSinglePayResultListenerClazz},
					onVivoSinglePayResultListenerHandler);
			// Register the result listener and initialise single payment
			PluginUtils.invokeMethod(activity.getClassLoader(), vivoUnionManagerClazz.getName(), "initVivoSinglePayment", vivoUnionManager, new Class[]{Context.class, onVivoSinglePayResultListenerClazz}, new Object[]{activity, onVivoSinglePayResultListener});
			PluginUtils.invokeMethod(activity.getClassLoader(), vivoUnionManagerClazz.getName(), "singlePaymentInit", vivoUnionManager, new Class[]{Context.class}, new Object[]{activity});
			Logger.d("TelroDorSDK", "Vivo.init() -> Finish.");
		} catch (Exception e) {
			// A reflective failure is only logged, so fields set before the failing step keep
			// their values and the rest stay null.
			Logger.e("TelroDorSDK", "Vivo.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void pay(String paycode) {
		try {
			Properties vivoProp = Service
					.getProperties(activity, "Vivo");
			// Product fields are keyed by paycode, e.g. a paycode of 001 reads 001_productPrice,
			// 001_productName and 001_productDesc.
			String price = vivoProp.getProperty(paycode+"_productPrice", "");
			// Re-encoding as ISO-8859-1 and decoding as UTF-8 recovers UTF-8 text from properties
			// read as Latin-1; a missing key stays the empty string.
			String name = new String(vivoProp.getProperty(paycode+"_productName", "").getBytes("ISO-8859-1"),"UTF-8");
			String desc = new String(vivoProp.getProperty(paycode+"_productDesc", "").getBytes("ISO-8859-1"),"UTF-8");
			// A paycode with no configured price is not sent to vivo; handling passes to
			// noGetPaycodeIteratePay instead.
			if("".equals(price)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			}
			else {
				price = Utils.changeY2Y00(price);
				// The stored price is read back by VivoSinglePayResultListener to build the
				// M_price_ charge key.
				SingleInner.getInstance().setPrice(price);
				String appId = vivoProp.getProperty("appId", "");
				String storeId = vivoProp.getProperty("storeId", "");
				String signKey = vivoProp.getProperty("signKey", "");
				String notifyUrl = vivoProp.getProperty("notifyUrl", "");
				// A missing key gives false, and Boolean.valueOf treats any text other than true,
				// ignoring case, as false.
				boolean useWeixinPay = Boolean.valueOf(vivoProp.getProperty("useWeixinPay", "false"));
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

				// The signed map holds the same nine values posted below, leaving out only
				// signature and signMethod.
				Map<String, String> param_map = new HashMap<String, String>();
				param_map.put("notifyUrl", notifyUrl);
				param_map.put("orderAmount", price);
				param_map.put("orderDesc", desc);
				param_map.put("orderTitle", name);
				// orderTime is read once, so the sent time is the signed one.
				String orderTime = format.format(new Date());
				param_map.put("orderTime", orderTime);
				param_map.put("storeId", storeId);
				param_map.put("appId", appId);
				param_map.put("storeOrder", SingleInner.getInstance().getOrderId());// 开发者自己生成，唯 一标识产品支付的流水号
				param_map.put("version", "1.0.0");// 参数内容和格式详见文档
				String signature = VivoSignUtils.getVivoSign(param_map, signKey);
				// Sized for exactly eleven pairs: the nine signed fields plus signature and
				// signMethod, so adding a field means enlarging the array.
				NameValuePair parameter[] = new NameValuePair[11];
				int index = 0;
				parameter[index++] = new BasicNameValuePair("notifyUrl",
						notifyUrl);
				parameter[index++] = new BasicNameValuePair("orderAmount",
						price);
				parameter[index++] = new BasicNameValuePair("orderDesc",
						desc);
				parameter[index++] = new BasicNameValuePair("orderTitle", name);
				parameter[index++] = new BasicNameValuePair("orderTime",
						orderTime);
				parameter[index++] = new BasicNameValuePair("signature",
						signature);
				parameter[index++] = new BasicNameValuePair("signMethod", "MD5");
				parameter[index++] = new BasicNameValuePair("storeId", storeId);
				parameter[index++] = new BasicNameValuePair("appId", appId);
				parameter[index++] = new BasicNameValuePair("storeOrder",
						SingleInner.getInstance().getOrderId());
				parameter[index++] = new BasicNameValuePair("version", "1.0.0");

				boolean isNetworkValid = UtilTool.isNetworkAvailable(activity);
				// With no network the task is not started and the pay is reported as failed.
				if (isNetworkValid) {
					VivoInitialPayTask vivoInitialPayTask = new VivoInitialPayTask(
							activity, sgCallback, vivoUnionManager, signKey,
							price, name, desc, useWeixinPay);
					// execute runs the request asynchronously, so pay returns before the order is
					// initialised and the result reaches sgCallback later from the task or the
					// listener.
					vivoInitialPayTask.execute(parameter);
				} else {
					sgCallback.sgCallback(Constants.RESULT_FAILURE, paycode, SingleInner.getInstance().getOrderId(), "网络不可用");
				}
				Logger.d("TelroDorSDK", "Vivo.pay() -> Finish.");
			}
		} catch (UnsupportedEncodingException e) {
			Logger.e("TelroDorSDK", "Vivo.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 * Both return false without showing anything or using the exit callback.
	 */
	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

	/**
	 * The lifecycle hooks from onStart to onStop do no vivo work; only onDestroy releases the
	 * payment session.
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
		try {
			// Unregister the result listener and exit single payment
			Class<?> vivoUnionManagerClazz = Class.forName("com.vivo.sdkplugin.aidl.VivoUnionManager");
			Class<?> onVivoSinglePayResultListenerClazz = Class.forName("com.bbk.payment.payment.OnVivoSinglePayResultListener");
			// Unregisters the same proxy instance that init registered, then exits single payment;
			// both calls need the manager built by init.
			PluginUtils.invokeMethod(activity.getClassLoader(), vivoUnionManagerClazz.getName(), "cancelVivoSinglePayment", vivoUnionManager, new Class[]{onVivoSinglePayResultListenerClazz}, new Object[]{onVivoSinglePayResultListener});
			PluginUtils.invokeMethod(activity.getClassLoader(), vivoUnionManagerClazz.getName(), "singlePaymentExit", vivoUnionManager, new Class[]{Context.class}, new Object[]{activity});
			Logger.d("TelroDorSDK", "Vivo.onDestroy() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Vivo.onDestroy() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void wxCreate(Bundle savedInstanceState, Context context) {
		try {
			// Create the WeChat pay entry activity and forward onCreate to it
			Class<?> wxPayResultActivityClazz = Class.forName("com.bbk.payment.weixin.VivoWXPayEntryActivity");
			// The entry activity is created as a plain object, not launched, and kept in
			// wxPayResultActivity so wxNewIntent can reach it.
			wxPayResultActivity = wxPayResultActivityClazz.newInstance();
			PluginUtils.invokeMethod(context.getClassLoader(), "com.bbk.payment.weixin.VivoWXPayEntryActivity", "onCreate", wxPayResultActivity, new Class[]{Bundle.class}, new Object[]{savedInstanceState});
			Logger.d("TelroDorSDK", "Vivo.wxCreate() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Vivo.wxCreate() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 * Depends on wxCreate having stored wxPayResultActivity, and the reflective call here is made
	 * outside any try block.
	 */
	@Override
	public void wxNewIntent(Intent intent, Context context) {
		// Forward onNewIntent to the WeChat pay entry activity
		PluginUtils.invokeMethod(context.getClassLoader(), "com.bbk.payment.weixin.VivoWXPayEntryActivity", "onNewIntent", wxPayResultActivity, new Class[]{Intent.class}, new Object[]{intent});
		Logger.d("TelroDorSDK", "Vivo.wxNewIntent() -> Finish.");
	}

}
