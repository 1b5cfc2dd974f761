/*
 * Implements the Single interface on top of the IAppPay payment library, reached entirely through
 * reflection. init must run before pay. It stores the activity and callback and initialises
 * IAppPay with the orientation and the appId, clientID and clientSecret from the "SAMSUNG"
 * properties. pay looks up the paycode's ware id, price and name, and has IAppPayOrderUtils build
 * transaction data using the private key. It then starts payment with a dynamic proxy whose
 * handler, SAMSUNGIPayResultCallback, reports the outcome. The lifecycle hooks are empty, and
 * showMoreGame and showExit return false.
 */
package com.telrodor.sdk.store.samsung;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.pluginx.utils.ContextUtils;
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

public class SAMSUNG implements Single {

	/**
	 * getInstance creates this on its first call without any locking.
	 */
	private static SAMSUNG samsung = null;
	/**
	 * Null until init runs. pay reads the properties and the class loader through it.
	 */
	private Activity activity;
	private SGCallback sgCallback;

	public static SAMSUNG getInstance() {
		if (samsung == null) {
			samsung = new SAMSUNG();
		}
		return samsung;
	}

	private SAMSUNG() {}

	@Override
	public void appAttachBase(Application application) {
	}
	
	@Override
	public void appInit(Application application) {
	}

	@Override
	public void init(final Activity activity, SGCallback callback) {
		this.activity = activity;
		this.sgCallback = callback;
		Properties samsungProper = Service.getProperties(activity, "SAMSUNG");
		String appId = samsungProper.getProperty("appId", "");
		String clientID = samsungProper.getProperty("clientID", "");
		String clientSecret = samsungProper.getProperty("clientSecret", "");
		// 1 for portrait and 0 for landscape, passed as IAppPay's orientation argument.
		int i_ori = 1;
		if (!Utils.isScreenOrientationPortrait(activity)) {
			i_ori = 0;
		}
		// The parameter-type array is spelled out, with int.class for the orientation, so the
		// lookup matches init(Activity, int, String, String, String).
		PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.iapppay.sdk.main.IAppPay", "init", new Class[] {Activity.class, int.class, String.class, String.class, String.class}, new Object[] {activity, i_ori, appId, clientID, clientSecret});
		Logger.d("TelroDorSDK", "SAMSUNG.init() -> Finish.");
	}
	@Override
	public void pay(String paycode) {
		try {
			Properties samsungProper = Service.getProperties(activity, "SAMSUNG");
			String waresid = samsungProper.getProperty(paycode + "_productId", "");
			String price = samsungProper.getProperty(paycode + "_productPrice", "");
			// The same ISO-8859-1 to UTF-8 re-decoding recovers non-Latin product names.
			String waresname = new String(samsungProper.getProperty(paycode + "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
			// Only the ware id decides whether the paycode is known. With an id but an empty
			// price, Float.valueOf("") throws NumberFormatException, and the catch below logs it.
			// A non-numeric id fails the same way at Integer.valueOf.
			if ("".equals(waresid)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			} else {
				SingleInner.getInstance().setRealCode(waresid);
				// The price is stored exactly as configured, with no conversion.
				SingleInner.getInstance().setPrice(price);
				// 获取预先在官网获取的appid
				String appId = samsungProper.getProperty("appId", "");
				String notifyurl = samsungProper.getProperty("notifyurl", "");
				String privateKey = samsungProper.getProperty("privateKey", "");

				// ////////////////////////////交易信息加密//////////////////////////////////
				final Class<?> mIAppPayOrderUtilsClazz = Class.forName("com.iapppay.sdk.main.IAppPayOrderUtils");
				// newInstance needs a public no-argument constructor. Class.forName here resolves
				// through this class's own loader.
				final Object mIAppPayOrderUtils = mIAppPayOrderUtilsClazz.newInstance();
				PluginUtils.invokeMethod(activity.getClassLoader(), mIAppPayOrderUtilsClazz.getName(), "setAppid", mIAppPayOrderUtils, new Class[] {String.class}, new Object[] {appId});
				// The boxed Integer and Float types are declared, so the setters are looked up by
				// those wrapper types. For example, the id "3" becomes Integer 3 and the price
				// "0.1" becomes Float 0.1.
				PluginUtils.invokeMethod(activity.getClassLoader(), mIAppPayOrderUtilsClazz.getName(), "setWaresid", mIAppPayOrderUtils, new Class[] {Integer.class}, new Object[] {Integer.valueOf(waresid)});
				PluginUtils.invokeMethod(activity.getClassLoader(), mIAppPayOrderUtilsClazz.getName(), "setCporderid", mIAppPayOrderUtils, new Class[] {String.class}, new Object[] {SingleInner.getInstance().getOrderId()});
				// appuserid使用IMEI的md5值
				PluginUtils.invokeMethod(activity.getClassLoader(), mIAppPayOrderUtilsClazz.getName(), "setAppuserid", mIAppPayOrderUtils, new Class[] {String.class}, new Object[] {TelrodorUtils.enMd5(ContextUtils.getIMEI(activity))});
				PluginUtils.invokeMethod(activity.getClassLoader(), mIAppPayOrderUtilsClazz.getName(), "setPrice", mIAppPayOrderUtils, new Class[] {Float.class}, new Object[] {Float.valueOf(price)});
				PluginUtils.invokeMethod(activity.getClassLoader(), mIAppPayOrderUtilsClazz.getName(), "setWaresname", mIAppPayOrderUtils, new Class[] {String.class}, new Object[] {waresname});
				// The private info field is always the fixed string "TelroDor".
				PluginUtils.invokeMethod(activity.getClassLoader(), mIAppPayOrderUtilsClazz.getName(), "setCpprivateinfo", mIAppPayOrderUtils, new Class[] {String.class}, new Object[] {"TelroDor"});
				PluginUtils.invokeMethod(activity.getClassLoader(), mIAppPayOrderUtilsClazz.getName(), "setNotifyurl", mIAppPayOrderUtils, new Class[] {String.class}, new Object[] {notifyurl});
				// Every setter above must run before getTransdata, because the returned
				// transaction string is built from them plus the private key.
				final String orderInfo = (String) PluginUtils.invokeMethod(activity.getClassLoader(), mIAppPayOrderUtilsClazz.getName(), "getTransdata", mIAppPayOrderUtils,	new Class[] {String.class}, new Object[] {privateKey});
				//启动支付窗口,参数2:交易数据,参数3:回调接口
				final Class<?> mIPayResultCallbackClazz = Class.forName("com.iapppay.interfaces.callback.IPayResultCallback");
				final InvocationHandler mIPayResultCallbackHandler = new SAMSUNGIPayResultCallback(activity, sgCallback);
				// Every call on any method of IPayResultCallback is routed to the handler's
				// invoke.
				final Object mIPayResultCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] {mIPayResultCallbackClazz}, mIPayResultCallbackHandler);
				// Payment completes asynchronously through the proxy, so the log line that follows
				// means only that startPay returned.
				PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.iapppay.sdk.main.IAppPay", "startPay", new Class[] {Activity.class, String.class, mIPayResultCallbackClazz}, new Object[] {activity, orderInfo, mIPayResultCallback});
				Logger.d("TelroDorSDK", "SAMSUNG.pay() -> Finish.");
			}
		} catch (Exception e) {
			// Any reflection or parsing failure ends here, and sgCallback is not called.
			Logger.e("TelroDorSDK", "SAMSUNG.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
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
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

}
