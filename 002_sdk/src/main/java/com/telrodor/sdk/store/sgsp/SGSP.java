/*
 * Pays through a Pay object obtained by reflection in init. pay(paycode) first passes a
 * single-request gate and a network check, reports "request sent" to the caller at once, then
 * reads the price and app name from the "SGSP" properties. It calls doPay on a new thread with a
 * PayCallback proxy. That proxy's handler, SGSPPayCallback, reports the final charge and sets
 * isPay back to true, reopening the gate that payHandler closed.
 */
package com.telrodor.sdk.store.sgsp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.Properties;

public class SGSP implements Single {

	private static SGSP sgsp = null;
	/**
	 * Gate flag: true means no payment is in flight. payHandler clears it and SGSPPayCallback sets
	 * it again.
	 */
	protected boolean isPay = true;
	/**
	 * Wall-clock time in milliseconds of the last pay that passed the gate.
	 */
	private long lastClickTime = 0;
	private Activity activity;
	private SGCallback sgCallback;
	private Object pay;

	public static SGSP getInstance() {
		if (sgsp == null) {
			sgsp = new SGSP();
		}
		return sgsp;
	}

	private SGSP() {
	}

	@Override
	public void appAttachBase(Application application) {
	}

	@Override
	public void appInit(Application application) {
	}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		pay = PluginUtils.invokeStaticMethod(activity.getClassLoader(),
				"cn.ranfow.sgsplib.core.Pay", "getInstance",
				new Class[] { Activity.class }, new Object[] { activity });
		Logger.d("TelroDorSDK", "SGSP.init() -> " + "Finish.");
	}

	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

	@Override
	public void pay(final String paycode) {
		// Rejected while an earlier payment is pending; the failure carries an empty order id.
		if (!payHandler()) {
			sgCallback.sgCallback(Constants.RESULT_FAILURE, paycode, "", "有支付未完成");
			return;
		}
		if (!ContextUtils.getNetworkIsAvailable(activity)) {
			sgCallback.sgCallback(Constants.RESULT_FAILURE, paycode, "", "网络异常");
			return;
		}
		// Success is reported before doPay runs; the final outcome reaches only PluginController,
		// through SGSPPayCallback, and not sgCallback.
		final String orderId = SingleInner.getInstance().getOrderId();
		sgCallback.sgCallback(Constants.RESULT_SUCCESS, paycode, orderId,
				"支付请求已发送");
		try {
			Properties sgspProper = Service.getProperties(activity, "SGSP");
			// appName has no default, so the key must be present because getBytes is called on the
			// returned value.
			final String appName = new String(sgspProper.getProperty("appName")
					.getBytes("ISO-8859-1"), "UTF-8");
			final String realPrice = sgspProper.getProperty(paycode
					+ "_productPrice", "0");
			// "0", which is also the default, marks an unconfigured price. The payment falls back
			// to SingleInner while isPay stays false, so the next pay passes the gate only after
			// the 120 s window.
			if ("0".equals(realPrice)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
				return;
			}
			// The converted price must parse as an int, because doPay takes it as an int.
			final String price = Utils.changeY2F(realPrice);
			new Thread(new Runnable() {
				public void run() {
					try {
						Class<?> payCallbackClazz = Class
								.forName("cn.ranfow.sgsplib.core.PayCallback");
						// Holds the unconverted price to label the charge.
						InvocationHandler payCallbackHandler = new SGSPPayCallback(
								realPrice);
						Object payCallback = Proxy.newProxyInstance(
								activity.getClassLoader(),
								new Class[] { payCallbackClazz },
								payCallbackHandler);
						// Argument order: app id, channel, price, order id, null, app name,
						// paycode, callback proxy.
						PluginUtils
								.invokeMethod(
										activity.getClassLoader(),
										"cn.ranfow.sgsplib.core.Pay",
										"doPay",
										pay,
										new Class[] { String.class,
												String.class, int.class,
												String.class, String.class,
												String.class, String.class,
												payCallbackClazz },
										new Object[] { ChammdBean.getAppid(),
												ChammdBean.getChannel(),
												Integer.parseInt(price),
												orderId, null,
												appName, paycode, payCallback });
					} catch (ClassNotFoundException e) {
						TelrodorUtils.printExceptionLog(e);
					}
				}
			}).start();
			Logger.d("TelroDorSDK", "SGSP.pay() -> " + "Finish.");
		} catch (UnsupportedEncodingException e) {
			Logger.e("TelroDorSDK", "SGSP.pay() -> " + "Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	private boolean payHandler() {
		boolean flag = false;
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Example: the first pay finds isPay true and passes; a second pay 30 s later, with no
		// callback yet, sees 30000 ≤ 120000 and is rejected; after 121 s it passes even without a
		// callback.
		if (isPay || (currentTime - lastClickTime) > 120 * 1000) {
			isPay = false;
			lastClickTime = currentTime;
			flag = true;
		}
		return flag;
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
