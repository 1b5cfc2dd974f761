package com.telrodor.sdk.store.meitu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Proxy;
import java.util.Properties;

/**
 * Meitu SDK
 */
public class Meitu implements Single {

	private static Meitu meitu;

	private Activity activity;
	private SGCallback sgCallback;

	/**
	 * Created on first use, with no locking.
	 */
	public static Meitu getInstance() {
		if (meitu == null) {
			meitu = new Meitu();
		}
		return meitu;
	}

	private Meitu() {
	}

	@Override
	public void appAttachBase(Application application) {
	}

	@Override
	public void appInit(Application application) {
	}

	@Override
	public void init(Activity act, SGCallback sgc) {
		activity = act;
		sgCallback = sgc;
		Logger.d("TelroDorSDK", "Meitu.init() -> Finish.");
	}

	@Override
	public void pay(String paycode) {
		Properties properties = Service.getProperties(activity, "Meitu");
		// The key is the paycode plus _productId, e.g. paycode 001 reads 001_productId; a missing
		// key gives "".
		String realcode = properties.getProperty(paycode + "_productId", "");
		// No product for this paycode: the paycode goes back to SingleInner and this store does
		// nothing more.
		if ("".equals(realcode)) {
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			return;
		}
		// The product id is recorded in SingleInner before the vendor call.
		SingleInner.getInstance().setRealCode(realcode);
		try {
			// Meitu's listener type exists only at run time, so a dynamic proxy backed by
			// PayProcessListener stands in for it.
			Class<?> listenerClazz = Class.forName("com.meitu.pay.IPayProcessListener");
			Object listener = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { listenerClazz },
					new PayProcessListener(sgCallback, activity));
			PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.meitu.pay.MTPay", "wdPayForCoin",
					new Class[] { Activity.class, String.class, String.class, listenerClazz },
					new Object[] { activity, realcode, SingleInner.getInstance().getOrderId(), listener });
			Logger.d("TelroDorSDK", "Meitu.pay() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Meitu.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		// false: this store shows no exit dialog.
		return false;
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
}
