/*
 * Adapts the Mimopay payment library to the SDK's Single store interface, and reaches every
 * Mimopay class only through reflection. init keeps the activity and builds a proxy of
 * MimopayInterface whose calls go to MimopayCallback. pay later reads merchant settings from the
 * Mimopay properties, builds a fresh Mimopay object around that proxy, configures it and runs one
 * payment channel chosen from the JSON paycode. The price pay stores in SingleInner is read back
 * by the callback, so pay must run before the result arrives.
 */
package com.telrodor.sdk.store.mimopay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.CallbackHandler;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class Mimopay implements Single {

	/**
	 * Lazily created single instance: getInstance builds it on the first call and returns the same
	 * object afterwards.
	 */
	private static Mimopay mimopay;

	private Activity activity;

	// 用户的Email或用户ID，未设置时使用IMEI
	private String emailOrUserId;

	/**
	 * Maps the JSON "payment" name to the case number used by choicePayment's switch, e.g. "ATM"
	 * to 1. A name not listed here returns null, and unboxing that null in the switch throws;
	 * pay's catch reports this as a failure.
	 */
	private HashMap<String, Integer> payments = new HashMap<String, Integer>();

	public static Mimopay getInstance() {
		if (mimopay == null) {
			mimopay = new Mimopay();
		}
		return mimopay;
	}

	private Mimopay() {
		payments.put("Topup", 0);
		payments.put("ATM", 1);
		payments.put("Upoint", 2);
		payments.put("XL", 3);
		payments.put("Indosat", 4);
		payments.put("MPoint", 5);
		payments.put("DPoint", 6);
		payments.put("Celcom", 7);
		payments.put("Vietnam", 8);
	}

	@Override
	public void appAttachBase(Application app) {
	}

	@Override
	public void appInit(Application app) {
	}

	/**
	 * Mimopay object built by the latest pay call. The payment, setEnableGateway and setEnableLog
	 * helpers all invoke methods on it, so they only work after pay has created it.
	 */
	private Object mMimopay;
	/**
	 * Proxy implementing MimopayInterface, created in init and handed to every Mimopay object that
	 * pay constructs. It stays null if the interface class cannot be loaded.
	 */
	private Object mCallback;

	@Override
	public void init(Activity act, SGCallback sgCallback) {
		// Kept for later calls: pay, getMerchant and the payment helpers use it for the
		// properties, the IMEI and the class loader, so init must run before pay.
		activity = act;

		try {
			// 载入Mimopay的`MimopayInterface`接口，并使用动态代理实现回调
			Class<?> mimopayInterfaceClazz = Class.forName("com.mimopay.MimopayInterface");
			InvocationHandler callbackHandler = new MimopayCallback(sgCallback);
			// Every call Mimopay makes on this proxy is dispatched to MimopayCallback.invoke.
			mCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { mimopayInterfaceClazz }, callbackHandler);

			// 不必进行初始化动作
			Logger.d("TelroDorSDK", "Mimopay.init() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "Mimopay.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 * Expects paycode to be a JSON object holding "paycode", "payment" and, for some payments,
	 * "channel"; a missing key or bad JSON is caught below and reported to the game as a failure.
	 */
	@Override
	public void pay(String paycode) {
		// Mimopay的Merchant信息
		Properties mimopayProper = Service.getProperties(activity, "Mimopay");

		try {
			// Example: for {"paycode":"p1","payment":"ATM","channel":"c1"}, the code below reads
			// p1_productPrice and p1_productName and, if the price is set, ends in
			// executeATMs("c1", price). The name and merchant code are re-encoded one char per
			// byte and decoded as UTF-8, which restores UTF-8 text that was read as ISO-8859-1.
			JSONObject paycodeJson = new JSONObject(paycode);

			// 获取计费点对应的Mimopay的`PaymentCode`
			String pc = paycodeJson.getString("paycode");
			// 价格对应于Mimopay的`PaymentCode`
			String productPrice = mimopayProper.getProperty(pc + "_productPrice", "");
			// 币种，默认为USD
			String currency = mimopayProper.getProperty("currency", "USD");
			// 产品名字，为了防止中文乱码，使用ISO-8859-1编码到UTF-8
			String productName = new String(mimopayProper.getProperty(pc + "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
			// Merchant的名字，防止中文乱码，使用ISO-8859-1编码到UTF-8
			String merchantCode = new String(mimopayProper.getProperty("merchantCode", "").getBytes("ISO-8859-1"), "UTF-8");

			// Boolean.parseBoolean yields true only for "true" (ignoring case), so any other text
			// turns the flag off, even for enableGateway, whose default is true.
			boolean enableLog = Boolean.parseBoolean(mimopayProper.getProperty("enableLog", "false"));
			boolean enableGateway = Boolean.parseBoolean(mimopayProper.getProperty("enableGateway", "true"));

			// These raw values become the staging and gateway secret keys through getMerchant
			// further down.
			String stagingEncrypted = mimopayProper.getProperty("stagingEncrypted", "");
			String gatewayEncrypted = mimopayProper.getProperty("gatewayEncrypted", "");

			// 判断是否有产品对应
			if ("".equals(productPrice)) {// 没有对应的情况
				// 并调用迭代调用计费点逻辑
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			} else {
				// 有对应情况下，保存产品价格供其使用
				SingleInner.getInstance().setPrice(productPrice);

				// 判断`MimopayInterface`的`emailOrUserId`是否为空值
				if (emailOrUserId == null || "".equals(emailOrUserId)) {
					// 设置为默认值
					emailOrUserId = ContextUtils.getIMEI(activity);
				}

				// `ST`的Merchant的`SecretKey`
				String secretKeyStaging = getMerchant(true, stagingEncrypted);
				// `GW`的Merchant的`SecretKey`
				String secretKeyGateway = getMerchant(false, gatewayEncrypted);

				// 载入Mimopay的`Mimopay`类，使用反射
				Class<?> mimopayClazz = Class.forName("com.mimopay.Mimopay");
				// The interface class is needed here as the exact type of the constructor's last
				// parameter for getConstructor.
				Class<?> mimopayInterfaceClazz = Class.forName("com.mimopay.MimopayInterface");
				// 调用`Mimopay(Context context, String emailOrUserId, String merchantCode, String productName, String orderId, String secretKeyStaging, String secretKeyGateway, String currencyCode, MimopayInterface callback)`构造方法来初始化`Mimopay`对象
				// 这里的`orderId`取自·SingleInner·
				Constructor<?> mimopayConstructor = mimopayClazz.getConstructor(
						Context.class,
						String.class,
						String.class,
						String.class,
						String.class,
						String.class,
						String.class,
						String.class,
						mimopayInterfaceClazz);
				// A new Mimopay object is built on every pay call with SingleInner's current order
				// id, and it replaces the previous one in mMimopay.
				mMimopay = mimopayConstructor.newInstance(
						activity,
						emailOrUserId,
						merchantCode,
						productName,
						SingleInner.getInstance().getOrderId(),
						secretKeyStaging,
						secretKeyGateway,
						currency,
						mCallback);

				// 设置是否允许切换到`Gateway`模式
				setEnableGateway(enableGateway);
				// 设置是否可输出Log
				setEnableLog(enableLog);

				// 选择采取某种计费通道来付款
				choicePayment(paycodeJson, productPrice);

				Logger.d("TelroDorSDK", "Mimopay.pay() -> Finish.");
			}
		} catch (Exception e) {
			// Any failure from JSON parsing, reflection or the channel call lands here. The game
			// is told the payment failed, along with the raw paycode string and the current order
			// id.
			Logger.e("TelroDorSDK", "Mimopay.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
			CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, paycode, SingleInner.getInstance().getOrderId(), "支付调用失败.");
		}
	}

	/**
	 * 该方法是根据SDK的Paycode，来确定采取哪个计费通道。然后调用该计费通道
	 * @param paycode SDK的Paycode对象
	 * @param productPrice 产品价格
	 * @throws JSONException
	 */
	private void choicePayment(JSONObject paycode, String productPrice) throws JSONException {
		// 判断采取哪条计费通道
		switch (payments.get(paycode.getString("payment"))) {
		// Each case calls a Mimopay method by name with zero, one or two String arguments, using
		// the payment overload with the matching count.
		case 0:// Topup
			payment("executeTopup", paycode.getString("channel"));
			break;
		case 1:// ATM，`paycode.getString("channel")`是通道，`productPrice`是价格
			payment("executeATMs", paycode.getString("channel"), productPrice);
			break;
		case 2:// Upoint
			// For Upoint and XL the channel picks the method. A channel matching neither string
			// makes no payment call, and no result is sent.
			if ("upoint_hrn".equals(paycode.getString("channel"))) {
				payment("executeUPointHrn");
			} else if ("upoint_airtime".equals(paycode.getString("channel"))) {
				payment("executeUPointAirtime", productPrice);
			}
			break;
		case 3:// XL
			if ("xl_hrn".equals(paycode.getString("channel"))) {
				payment("executeXLHrn");
			} else if ("xl_airtime".equals(paycode.getString("channel"))) {
				payment("executeXLAirtime", productPrice);
			}
			break;
		case 4:// Indosat
			payment("executeXLAirtime", productPrice);
			break;
		case 5:// MPoint
			payment("executeMPointAirtime", productPrice);
			break;
		case 6:// DPoint
			payment("executeDPointAirtime", productPrice);
			break;
		case 7:// Celcom
			payment("executeCelcomAirtime", productPrice);
			break;
		case 8:// 越南
			payment("executeVnTelco");
			break;
		}
	}

	/**
	 * 调用计费，不需要参数的，如：`UPointHrn`、`XLHrn`、`VnTelco`
	 */
	private void payment(String methodName) {
		// Null types and arguments make invokeMethod target the no-argument method of that name on
		// mMimopay.
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.mimopay.Mimopay", methodName, mMimopay, null, null);
	}

	/**
	 * 调用计费，需要一个`String`参数的，可能是：`price`、`channel`等
	 */
	private void payment(String methodName, String param1) {
		// The target method must take exactly one String, because the parameter types are fixed
		// here.
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.mimopay.Mimopay", methodName, mMimopay, new Class[] { String.class }, new Object[] { param1 });
	}

	/**
	 * 调用计费，需要二个`String`参数的，可能是：`channel`、`price`等
	 */
	private void payment(String methodName, String param1, String param2) {
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.mimopay.Mimopay", methodName, mMimopay, new Class[] { String.class, String.class }, new Object[] { param1, param2 });
	}

	/**
	 * 获取Merchant的专用`SecretKey`
	 */
	public String getMerchant(boolean isStaging, String secretKey) {
		// Calls the static Merchant.get(boolean, String) through the activity's class loader and
		// casts the result to String. pay calls it with true for the staging key and false for the
		// gateway key.
		return (String) PluginUtils.invokeStaticMethod(
				activity.getClassLoader(),
				"com.mimopay.merchant.Merchant",
				"get",
				new Class[] { boolean.class, String.class },
				new Object[] { isStaging, secretKey });
	}

	/**
	 * 设置是否允许切换到`Gateway`通道来进行计费
	 */
	private void setEnableGateway(boolean enable) {
		// pay applies this, and setEnableLog, right after constructing mMimopay and before
		// choicePayment starts the payment.
		PluginUtils.invokeMethod(
				activity.getClassLoader(),
				"com.mimopay.Mimopay",
				"enableGateway",
				mMimopay,
				new Class[] { boolean.class },
				new Object[] { enable });
	}

	/**
	 * 设置是否可输出Log信息
	 */
	private void setEnableLog(boolean enable) {
		PluginUtils.invokeMethod(
				activity.getClassLoader(),
				"com.mimopay.Mimopay",
				"enableLog",
				mMimopay,
				new Class[] { boolean.class },
				new Object[] { enable });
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
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	/**
	 * A value set here before pay is used as is. Once pay has stored the IMEI default, that value
	 * stays until this setter replaces it.
	 */
	public void setEmailOrUserId(String emailOrUserId) {
		this.emailOrUserId = emailOrUserId;
	}

}
