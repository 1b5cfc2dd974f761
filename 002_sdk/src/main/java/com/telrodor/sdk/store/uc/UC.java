/*
 * Bridges a store to a UC game SDK that is reached by reflection and dynamic proxies. init must
 * run first: it gets the SDK's default instance, registers a pay listener backed by UCPayCallback
 * and an init listener backed by UCInitCallback, then calls the SDK's init. pay reads the product
 * name and price for a paycode from the "UC" properties, builds an Intent with the order data and
 * an optional operator pay code, and starts the payment with the stored pay listener. showExit
 * posts to exitHandler, which wraps the game's exit callback in a proxy and calls the SDK's exit.
 * Errors in these steps are logged and never rethrown.
 */
package com.telrodor.sdk.store.uc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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

public class UC implements Single {

	private static UC uc;
	private Activity activity;
	/**
	 * Both are set by init; pay reuses the same listener, so its results reach the UCPayCallback
	 * made there.
	 */
	private Object ucGameSdk;
	private Object sdkCallbackListener;

	public static UC getInstance() {
		if (uc == null) {
			uc = new UC();
		}
		return uc;
	}

	private UC() {

	}

	/**
	 * Created with the instance; it receives the game's exit callback in msg.obj and runs the exit
	 * request on this handler's thread.
	 */
	private Handler exitHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			try {
				SGExitCallback sgExitCallback = (SGExitCallback) msg.obj;
				// UCExitCallback maps the status the SDK passes to its listener onto a true or
				// false exit result.
				InvocationHandler ucExitListenerHandler = new UCExitCallback(sgExitCallback);
				Class<?> ucExitListenerClazz = Class.forName("cn.uc.gamesdk.sa.iface.open.UCCallbackListener");
				Object ucExitListener = Proxy.newProxyInstance(activity.getClassLoader(),
						new Class[] { ucExitListenerClazz }, ucExitListenerHandler);
				PluginUtils.invokeMethod(activity.getClassLoader(), "cn.uc.gamesdk.sa.UCGameSdk", "exit", ucGameSdk,
						new Class<?>[] { Activity.class, ucExitListenerClazz }, new Object[] { activity,
								ucExitListener });
			} catch (Exception e) {
				TelrodorUtils.printExceptionLog(e);
			}
		}
	};

	@Override
	public void appInit(Application context) {
		
	}

	@Override
	public void init(Activity activity, SGCallback sgPayCallback) {
		this.activity = activity;
		try {

			Class<?> ucGameSdkClazz = Class.forName("cn.uc.gamesdk.sa.UCGameSdk");
			ucGameSdk = PluginUtils.invokeStaticMethod(activity.getClassLoader(), ucGameSdkClazz.getName(),
					"defaultSdk", null, null);
			InvocationHandler sdkCallbackListenerHandler = new UCPayCallback(sgPayCallback);
			Class<?> sdkCallbackListenerClazz = Class.forName("cn.uc.paysdk.face.commons.SDKCallbackListener");
			sdkCallbackListener = Proxy.newProxyInstance(activity.getClassLoader(),
					new Class[] { sdkCallbackListenerClazz }, sdkCallbackListenerHandler);
			// The pay listener is registered with the int argument 1, and the init listener below
			// with 0.
			PluginUtils.invokeMethod(activity.getClassLoader(), ucGameSdkClazz.getName(), "setCallback", ucGameSdk,
					new Class<?>[] { int.class, Object.class }, new Object[] { 1, sdkCallbackListener });

			InvocationHandler ucCallbackListenerHandler = new UCInitCallback();
			/**
			 * 设置初始化回调
			 */
			Class<?> UCCallbackListenerClazz = Class.forName("cn.uc.gamesdk.sa.iface.open.UCCallbackListener");
			Object ucCallbackListener = Proxy.newProxyInstance(activity.getClassLoader(),
					new Class[] { UCCallbackListenerClazz }, ucCallbackListenerHandler);

			PluginUtils.invokeMethod(activity.getClassLoader(), ucGameSdkClazz.getName(), "setCallback", ucGameSdk,
					new Class<?>[] { int.class, Object.class }, new Object[] { 0, ucCallbackListener });
			/**
			 * 初始化支付环境
			 */
			Bundle payInitData = new Bundle();
			// The SDK's init is given an empty Bundle, so no extra settings are passed.
			PluginUtils.invokeMethod(activity.getClassLoader(), ucGameSdkClazz.getName(), "init", ucGameSdk,
					new Class<?>[] { Activity.class, Bundle.class }, new Object[] { activity, payInitData });
			Logger.d("TelroDorSDK", "UC.init() -> Finish.");
		} catch (Exception e) {
			// A failure anywhere above leaves later fields unset; it is only logged, and the
			// caller is not told.
			Logger.e("TelroDorSDK", "UC.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void pay(String paycode) {
		try {
			Properties uc_properties = Service.getProperties(activity, "UC");
			// Re-reads the value's ISO-8859-1 bytes as UTF-8, which recovers UTF-8 text that was
			// loaded as Latin-1 characters; plain ASCII text is unchanged.
			String app_name = new String(uc_properties.getProperty("app_name", "").getBytes("ISO-8859-1"), "UTF-8");
			String product_name = new String(uc_properties.getProperty(paycode + "_productName", "")
					.getBytes("ISO-8859-1"), "UTF-8");
			// The price is kept as text and stored by setPrice, and UCPayCallback reads it back
			// for the charge report.
			String order_amount = uc_properties.getProperty(paycode + "_productPrice", "");
			// Only when the paycode's name and price are both empty is it treated as unmapped here
			// and passed on to the next store.
			if ("".equals(product_name) && "".equals(order_amount)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			} else {
				SingleInner.getInstance().setPrice(order_amount);
				Intent payIntent = new Intent();
				payIntent.putExtra("cp_order_id", SingleInner.getInstance().getOrderId());// 支付时传入的订单号
				payIntent.putExtra("app_name", app_name); // 应用名称
				payIntent.putExtra("product_name", product_name); // 商品名称
				payIntent.putExtra("order_amount", order_amount); // 订单金额
				// 运营商的计费代码
				String pay_code = getOperatorPaycode(paycode);
				// When no operator code is found, the Intent has no pay_code and the real code
				// keeps its earlier value.
				if (!TextUtils.isEmpty(pay_code)) {
					payIntent.putExtra("pay_code", pay_code);
					SingleInner.getInstance().setRealCode(pay_code);
				}
				// 调用SDK该方法弹出支付界面
				Class<?> sdkCallbackListenerClazz = Class.forName("cn.uc.paysdk.face.commons.SDKCallbackListener");
				// The listener made in init receives the result; if any step here throws, the
				// catch only logs and the game gets no callback.
				PluginUtils.invokeStaticMethod(activity.getClassLoader(), "cn.uc.paysdk.SDKCore", "pay",
						new Class<?>[] { Activity.class, Intent.class, sdkCallbackListenerClazz }, new Object[] {
								activity, payIntent, sdkCallbackListener });
				Logger.d("TelroDorSDK", "UC.pay() -> Finish.");
			}
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "UC.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 *
	 * 获取机型paycode
	 *
	 * @param code 我们联盟的paycode
	 * @return 运营商的paycode
	 */
	private String getOperatorPaycode(String code) {
		// Stays null when the SIM's operator is "UC" or the operator's properties have no key for
		// the code.
		String real_code = null;
		Service service = new Service();
		String operator = service.judgeOperatorBySimCard(activity);
		if (!"UC".equals(operator)) {
			// The operator name is used as the properties name; for example, operator "X" and code
			// "001" read "001_productId" from the "X" properties.
			Properties operaProperties = Service.getProperties(activity, operator);
			real_code = operaProperties.getProperty(code + "_productId");
		}
		return real_code;
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		try {
			// Returns true as soon as the message is posted; the real answer reaches the game
			// later through the callback.
			Message msg = exitHandler.obtainMessage();
			msg.obj = sgExitCallback;
			exitHandler.sendMessage(msg);
			return true;
		} catch (Exception e) {
			TelrodorUtils.printExceptionLog(e);
		}
		return false;
	}

	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void appAttachBase(Application context) {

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
	public void onActivityResult(int requestCode, int responseCode, Intent data) {

	}
	@Override
	public void onNewIntent(Intent intent) {
		
	}

}
