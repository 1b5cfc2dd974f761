/*
 * Routes SMS billing through a plugin loaded by reflection. init starts the plugin's billing
 * service and wraps the caller's SGCallback in a dynamic proxy of the plugin's listener interface.
 * pay(paycode) reads the paycode's address and instruction from the "SG" properties and records
 * them in SingleInner. It then hands unconfigured codes back to SingleInner, shows a confirm
 * dialog, or sends straight away. The private pay calls the plugin's SmsService.sendInstruct with
 * the stored proxy, and results return through SGListener; init must run first because pay and
 * onDestroy use the context it stores.
 */
package com.telrodor.sdk.store.sg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.core.ui.SecondConfirmUI;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Proxy;
import java.util.Properties;

/**
 * 短信计费SDK通道。
 */
public class SG implements Single {

	/**
	 * Lazily created singleton; the private constructor leaves getInstance as the only way to
	 * obtain an SG.
	 */
	private static SG sg = null;
	private Context context;
	/**
	 * Built on the first pay that needs confirmation and reused afterwards, so its listeners and
	 * payment/quantifier texts come from that first call.
	 */
	private SecondConfirmUI secondConfirmUI;
	private SGCallback sgCallback;
	/**
	 * Proxy for the plugin's listener interface, passed to every sendInstruct call; it stays null
	 * if the interface class cannot be loaded.
	 */
	private Object sgListener;

	public static SG getInstance() {
		if (sg == null) {
			sg = new SG();
		}
		return sg;
	}

	private SG() {
	}

	@Override
	public void appAttachBase(Application application) {
	}

	@Override
	public void appInit(Application application) {
	}

	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.context = activity;
		this.sgCallback = sgCallback;

		try {
			// 启动service服务。
			Class<?> telrodorService = activity.getClassLoader()
					.loadClass("com.telrodor.billing.TelrodorService");
			// A missing service class only logs the exception, and init still goes on to build the
			// listener proxy.
			activity.startService(new Intent(activity, telrodorService));
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		}

		// 实例化短信计费监听器。
		try {
			// Handler that turns the plugin's listener calls into SGCallback results.
			SGListener handler = new SGListener(sgCallback);
			Class<?> callback = Class
					.forName("com.telrodor.billing.listener.SGListener");
			sgListener = Proxy.newProxyInstance(
					activity.getClassLoader(),
					new Class[] { callback }, handler);
			Logger.d("TelroDorSDK", "SG.init() -> "
					+ "Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "SG.init() -> "
					+ "Error.");
			TelrodorUtils.printExceptionLog(e);
		}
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
	public void pay(String paycode) {
		try {
			// Properties are reloaded on every pay, so config changes take effect without a new
			// init.
			Properties properties = Service.getProperties(context, "SG");
			boolean openSecondConfirmUI = Boolean.parseBoolean(properties
					.getProperty("openSecondConfirmUI", "false"));
			// Reinterprets the value's ISO-8859-1 bytes as UTF-8, which recovers non-Latin text
			// stored as UTF-8 in the properties.
			String payment = new String(properties.getProperty("payment", "")
					.getBytes("ISO-8859-1"), "UTF-8");
			String quantifier = new String(properties.getProperty("quantifier",
					"元").getBytes("ISO-8859-1"), "UTF-8");
			// 配置格式："address,instruct"
			String[] address_instruct = properties.getProperty(paycode
					+ "_productId", "address,instruct").split(",");
			String productName = new String(properties.getProperty(paycode
					+ "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
			String productPrice = properties.getProperty(paycode
					+ "_productPrice", "");
			//判断配置文件是否已配置计费码
			String address = address_instruct[0];
			// The address is stored before the placeholder check, so SingleInner holds it even
			// when payment falls back.
			SingleInner.getInstance().setAddress(address);
			String realCode = address_instruct[1];
			// With no "<paycode>_productId" entry, the default splits into ["address","instruct"],
			// which matches both placeholders. Payment then goes to
			// SingleInner.noGetPaycodeIteratePay and no SMS is sent.
			if ("instruct".equals(realCode) || "address".equals(address)) {
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			} else {
				SingleInner.getInstance().setRealCode(realCode);
				if (openSecondConfirmUI) {
					if (secondConfirmUI == null) {
						// 短信计费需要二次确认对话框
						secondConfirmUI = new SecondConfirmUI(
								new DialogInterface.OnClickListener() {
									// 确认
									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int which) {
										// Reads the address and code back from SingleInner rather
										// than from captured locals, because the dialog is reused;
										// confirming always sends whatever the latest pay stored.
										SG.this.pay(
												SingleInner.getInstance()
														.getAddress(),
												SingleInner.getInstance()
														.getRealCode());
									}
								}, new DialogInterface.OnClickListener() {
									// 取消
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// A cancel reports result 3 with SingleInner's pay code
										// and a null order id.
										sgCallback
												.sgCallback(
														3,
														SingleInner
																.getInstance()
																.getPayCode(),
														null,
														"User Cancel!");
									}
								}, payment, quantifier);
					}
					// The dialog is shown with this paycode's name and price, even when the dialog
					// object itself was built earlier.
					Service.dialog(context, secondConfirmUI, productName,
							productPrice);
				} else {
					pay(address, realCode);
				}
			}
		} catch (UnsupportedEncodingException e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}

	// 支付
	private void pay(String mobileNumber, String mobileInstruct) {
		try {
			// Loaded only to supply the listener parameter type in sendInstruct's signature.
			Class<?> callback = Class.forName("com.telrodor.billing.listener.SGListener");
			// Gets the plugin's SmsService through TelrodorService's static getSmsServiceInstance,
			// called with no arguments.
			Object SmsServiceInstance = PluginUtils.invokeStaticMethod(context.getClassLoader(),
					"com.telrodor.billing.TelrodorService",
					"getSmsServiceInstance", null, null);
			// Sends the instruction to the number; the outcome arrives later through sgListener
			// and is handled by SGListener.invoke.
			PluginUtils.invokeMethod(
					context.getClassLoader(),
					"com.telrodor.billing.service.SmsService",
					"sendInstruct",
					SmsServiceInstance,
					new Class[] { Context.class, String.class, String.class,
							callback },
					new Object[] { context, mobileNumber, mobileInstruct,
							sgListener});
			Logger.d("TelroDorSDK", "SG.pay() -> "
					+ "Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "SG.pay() -> "
					+ "Error.");
			TelrodorUtils.printExceptionLog(e);
		}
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
		try {
			Class<?> telrodorService = context.getClassLoader().loadClass(
					"com.telrodor.billing.TelrodorService");
			// Stops the service started in init, using the context that init stored.
			context.stopService(new Intent(context, telrodorService));
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
}
