package com.telrodor.sdk.online.quicksdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.extend.Online;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

/**
 * QuickSDK
 */
public class QuickSDK implements Online {

	// QuickSDK的扩展功能编号
	private static final int FUNC_USER_CENTER = 103;
	private static final int FUNC_SWITCH_ACCOUNT = 107;
	private static final int FUNC_SHOW_NOTICE = 111;

	/**
	 * Made on the first getInstance and kept for the life of the process.
	 */
	private static QuickSDK quickSDK;

	/**
	 * Set only in init, and every other method uses its class loader, so init must run first or
	 * they throw NullPointerException.
	 */
	private Activity activity;

	public static QuickSDK getInstance() {
		if (quickSDK == null) {
			quickSDK = new QuickSDK();
		}
		return quickSDK;
	}

	private QuickSDK() {
	}

	/**
	 * Builds a proxy of the QuickSDK notifier interface that hands every call to handler.
	 */
	private Object notifier(String name, InvocationHandler handler) throws ClassNotFoundException {
		// The interface is looked up through this class's loader while the proxy is defined in the
		// activity's loader; both must see the same QuickSDK classes.
		Class<?> clazz = Class.forName("com.quicksdk.notifier." + name);
		return Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { clazz }, handler);
	}

	private void setNotifier(String name, InvocationHandler handler) throws ClassNotFoundException {
		// Looks up QuickSDK's singleton on each call, then calls its set<name> with the proxy,
		// e.g. "PayNotifier" calls setPayNotifier.
		Object quickSdk = PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.quicksdk.QuickSDK", "getInstance", null, null);
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.quicksdk.QuickSDK", "set" + name, quickSdk,
				new Class[] { Class.forName("com.quicksdk.notifier." + name) }, new Object[] { notifier(name, handler) });
	}

	/**
	 * className is relative to com.quicksdk, e.g. "User" calls com.quicksdk.User.getInstance().
	 */
	private Object vendor(String className) {
		return PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.quicksdk." + className, "getInstance", null, null);
	}

	/**
	 * For example, callSdk("onPause") calls Sdk.onPause(activity).
	 */
	private void callSdk(String methodName) {
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.quicksdk.Sdk", methodName, vendor("Sdk"),
				new Class[] { Activity.class }, new Object[] { activity });
	}

	private void callFunction(int funcType) {
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.quicksdk.Extend", "callFunction", vendor("Extend"),
				new Class[] { Activity.class, int.class }, new Object[] { activity, funcType });
	}

	/**
	 * The game's role as QuickSDK's GameRoleInfo; null when there is none.
	 */
	private Object gameRoleInfo(RoleInfo roleInfo) throws Exception {
		// QuickSDK then gets a null GameRoleInfo argument.
		if (roleInfo == null) {
			return null;
		}
		Class<?> clazz = Class.forName("com.quicksdk.entity.GameRoleInfo");
		// Needs a public no-argument constructor on GameRoleInfo.
		Object gameRoleInfo = clazz.newInstance();
		// Each pair is a GameRoleInfo setter and its value; every value goes through as a String,
		// the level included.
		String[][] fields = { { "setServerID", roleInfo.getServerID() }, { "setServerName", roleInfo.getServerName() },
				{ "setGameRoleID", roleInfo.getRoleID() }, { "setGameRoleName", roleInfo.getRoleName() },
				{ "setGameUserLevel", roleInfo.getRoleLevel() } };
		for (String[] field : fields) {
			PluginUtils.invokeMethod(activity.getClassLoader(), clazz.getName(), field[0], gameRoleInfo, new Class[] { String.class },
					new Object[] { field[1] });
		}
		return gameRoleInfo;
	}

	@Override
	public void appAttachBase(Application application) {
	}

	@Override
	public void appInit(Application application) {
	}

	@Override
	public void init(Activity act, SGOnlineCallback sgOnlineCallback, SGInitCallback sgInitCallback) {
		activity = act;
		// productCode and productKey reach Sdk.init unchanged, as null when absent.
		Properties properties = Service.getProperties(act, "QuickSDK");
		try {
			// Both notifiers are set before Sdk.init so the answers to init and to later pays are
			// caught.
			setNotifier("InitNotifier", new QuickSDKInitNotifier(sgInitCallback));
			setNotifier("PayNotifier", new QuickSDKPayNotifier(sgOnlineCallback));
			PluginUtils.invokeMethod(act.getClassLoader(), "com.quicksdk.Sdk", "init", vendor("Sdk"),
					new Class[] { Activity.class, String.class, String.class },
					new Object[] { act, properties.getProperty("productCode"), properties.getProperty("productKey") });
			Logger.d("TelroDorSDK", "QuickSDK.init() -> Finish.");
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "QuickSDK.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void pay(OrderInfo orderInfo, RoleInfo roleInfo) {
		try {
			Class<?> orderClazz = Class.forName("com.quicksdk.entity.OrderInfo");
			Object order = orderClazz.newInstance();
			PluginUtils.invokeMethod(activity.getClassLoader(), orderClazz.getName(), "setCpOrderID", order,
					new Class[] { String.class }, new Object[] { orderInfo.getOrderID() });
			PluginUtils.invokeMethod(activity.getClassLoader(), orderClazz.getName(), "setGoodsID", order,
					new Class[] { String.class }, new Object[] { orderInfo.getGoodsID() });
			// The amount must parse as a double, e.g. "6.00" gives 6.0; a null or non-numeric
			// amount throws, so no pay starts.
			PluginUtils.invokeMethod(activity.getClassLoader(), orderClazz.getName(), "setAmount", order,
					new Class[] { double.class }, new Object[] { Double.parseDouble(orderInfo.getAmount()) });
			PluginUtils.invokeMethod(activity.getClassLoader(), orderClazz.getName(), "setExtrasParams", order,
					new Class[] { String.class }, new Object[] { orderInfo.getExtendParam() });
			// The role parameter type is named explicitly, so the method is found even when the
			// role is null.
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.quicksdk.Payment", "pay", vendor("Payment"),
					new Class[] { Activity.class, orderClazz, Class.forName("com.quicksdk.entity.GameRoleInfo") },
					new Object[] { activity, order, gameRoleInfo(roleInfo) });
			Logger.d("TelroDorSDK", "QuickSDK.pay() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "QuickSDK.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void login(SGLoginCallback sgLoginCallback) {
		try {
			// Set anew on each login, so the latest callback gets the answer.
			setNotifier("LoginNotifier", new QuickSDKLoginNotifier(activity, sgLoginCallback));
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.quicksdk.User", "login", vendor("User"),
					new Class[] { Activity.class }, new Object[] { activity });
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void logout(SGLogoutCallback sgLogoutCallback) {
		try {
			// Set anew on each logout, so the latest callback gets the answer.
			setNotifier("LogoutNotifier", new QuickSDKLogoutNotifier(sgLogoutCallback));
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.quicksdk.User", "logout", vendor("User"),
					new Class[] { Activity.class }, new Object[] { activity });
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void showUserCenter() {
		callFunction(FUNC_USER_CENTER);
	}

	@Override
	public void switchAccount() {
		callFunction(FUNC_SWITCH_ACCOUNT);
	}

	@Override
	public void uploadRoleInfo(RoleInfo roleInfo, boolean createRole) {
		try {
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.quicksdk.User", "setGameRoleInfo", vendor("User"),
					new Class[] { Activity.class, Class.forName("com.quicksdk.entity.GameRoleInfo"), boolean.class },
					new Object[] { activity, gameRoleInfo(roleInfo), createRole });
		} catch (Exception e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void showNotice() {
		callFunction(FUNC_SHOW_NOTICE);
	}

	/**
	 * QuickSDK shows its own exit dialog; its answer reaches the exit callback.
	 */
	@Override
	public boolean showExit(final SGExitCallback sgExitCallback) {
		try {
			// Set before exit is called so the answer is not missed; any notifier method other
			// than onSuccess counts as not exiting.
			setNotifier("ExitNotifier", new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) {
					sgExitCallback.sgExitCallback("onSuccess".equals(method.getName()));
					return null;
				}
			});
			callSdk("exit");
			// True means QuickSDK's own dialog is up; the answer arrives later through the
			// callback.
			return true;
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
			// False means no exit screen was shown.
			return false;
		}
	}

	@Override
	public void onStart() {
		callSdk("onStart");
	}

	@Override
	public void onRestart() {
		callSdk("onRestart");
	}

	@Override
	public void onResume() {
		callSdk("onResume");
	}

	@Override
	public void onPause() {
		callSdk("onPause");
	}

	@Override
	public void onStop() {
		callSdk("onStop");
	}

	@Override
	public void onDestroy() {
		callSdk("onDestroy");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unlike the other lifecycle calls, this passes the request code, result code and data as
		// well.
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.quicksdk.Sdk", "onActivityResult", vendor("Sdk"),
				new Class[] { Activity.class, int.class, int.class, Intent.class },
				new Object[] { activity, requestCode, resultCode, data });
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Sdk.onNewIntent takes only the intent, not the activity.
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.quicksdk.Sdk", "onNewIntent", vendor("Sdk"),
				new Class[] { Intent.class }, new Object[] { intent });
	}
}
