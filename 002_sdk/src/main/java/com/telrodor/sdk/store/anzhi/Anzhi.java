/*
 * Connects the game's single-channel SDK interface to the Anzhi user-center and payment SDKs,
 * reaching every SDK class and method by reflection and dynamic proxies. init reads the "Anzhi"
 * properties, sets up both SDKs and registers proxy callbacks. The user-center init callback then
 * triggers login, and a login with code 200 posts a request to submit the player's info. Payment
 * and exit requests are posted to the handler built in the constructor, so those SDK calls run on
 * its thread. The activity, both SDK instances, the exit handler and the game name are set in init
 * and read later, so init must come first.
 */
package com.telrodor.sdk.store.anzhi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.ChammdBean;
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

import org.json.JSONObject;

/**
 * Process-wide singleton. The callback handlers in this package reach it through getInstance() to
 * use its handler and message codes.
 */
public class Anzhi implements Single {
	private static Anzhi anzhi = null;
	
	private Activity activity;
	private String gameName;
	
	private Object anzhiUserCenter;
	private Object anzhidjPay;
	private SGCallback sgCallback;
	private AnzhiOutGameInter anzhiOutGameInter;
	
	/**
	 * Creates the instance on first call. That first call also fixes which thread's looper the
	 * handler uses, because the constructor creates the Handler without an explicit Looper.
	 */
	public static Anzhi getInstance() {
		if(null == anzhi) {
			anzhi = new Anzhi();
		}
		return anzhi;
	}
	
	/**
	 * Message codes used as msg.what. Each value is distinct, so the switch below picks exactly
	 * one action. The login and game-info codes are protected so AnzhiInitSDKCallback and
	 * AnzhiCallback in this package can use them.
	 */
	private final int HANDLER_PAY = 1024;
	private final int HANDLER_EXIT = 2048;
	protected final int HANDLER_LOGIN = 4096;
	protected final int HANDLER_SUBMIT_GAMEINFO = 8192;
	
	protected Handler handler;
	
	private Anzhi() {
		// A Handler created with no Looper argument binds to the creating thread's looper. Posting
		// to it moves payment, exit and game-info work onto that thread, and unknown codes fall
		// through to default and are ignored.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case HANDLER_PAY:
					payment((String) msg.obj);
					break;
				case HANDLER_EXIT:
					showExit();
					break;
				case HANDLER_LOGIN:
					login();
					break;
				case HANDLER_SUBMIT_GAMEINFO:
					submitGameInfo((JSONObject) msg.obj);
					break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	public void init(Activity activity, SGCallback sgcallback) {
		// Both fields are set before the SDK setup below. djPayInit hands sgCallback to
		// AnzhiDjCallback, and every reflective call loads classes through this activity's class
		// loader.
		this.activity = activity;
		this.sgCallback = sgcallback;
		
		Properties prop = Service.getProperties(activity, "Anzhi");
		// Missing keys default to empty strings, so a missing config still reaches the SDK init
		// calls instead of failing here.
		String appKey = prop.getProperty("appKey", "");
		String appSecret = prop.getProperty("appSecret", "");
		gameName = prop.getProperty("gameName", "");
		
		// userCenterInit runs first. If it throws, the payment SDK setup is skipped, and the
		// failure is only logged with no report to the caller.
		try {
			userCenterInit(appKey, appSecret);
			djPayInit(appKey, appSecret);
			Logger.d("TelroDorSDK", "Anzhi.init() Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Anzhi.init() Error.");
			TelrodorUtils.printExceptionLog(e);
		}
		
	}
	
	/**
	 * Fills a CPInfo with the keys, channel and game name, and wraps this package's handlers in
	 * proxies for the SDK's callback interfaces. It then registers them on the AnzhiUserCenter
	 * singleton and starts the SDK.
	 */
	private void userCenterInit(String appKey, String appSecret) throws ClassNotFoundException, InstantiationException, IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
		Class<?> cpInfoClazz = Class.forName("com.anzhi.usercenter.sdk.item.CPInfo");
		Object cpInfo = cpInfoClazz.newInstance();

		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.item.CPInfo", "setAppKey",
				cpInfo, new Class<?>[] { String.class }, 
				new Object[] { appKey });
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.item.CPInfo", "setSecret",
				cpInfo, new Class<?>[] { String.class }, 
				new Object[] { appSecret });
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.item.CPInfo", "setChannel",
				cpInfo, new Class<?>[] { String.class }, 
				new Object[] { ChammdBean.getChannel() });
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.item.CPInfo", "setGameName",
				cpInfo, new Class<?>[] { String.class }, 
				new Object[] { gameName });
		// The game type is read from the CPInfo class's STANDALONE_GAME field rather than an int
		// literal, so it takes whatever value the loaded SDK defines.
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.item.CPInfo", "setGameType",
				cpInfo, new Class<?>[] { int.class }, 
				new Object[] { cpInfoClazz.getField("STANDALONE_GAME").getInt(cpInfo) });
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.item.CPInfo", "setRank",
				cpInfo, new Class<?>[] { boolean.class }, 
				new Object[] { false });
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.item.CPInfo", "setBindAccount",
				cpInfo, new Class<?>[] { boolean.class }, 
				new Object[] { true });
		
		Class<?> keybackCallClazz = Class.forName("com.anzhi.usercenter.sdk.inter.KeybackCall");
		InvocationHandler anzhiKeybackCall = new AnzhiKeybackCall();
		Object keybackCallProxy = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { keybackCallClazz }, anzhiKeybackCall);
		
		Class<?> anzhiCallbackClazz = Class.forName("com.anzhi.usercenter.sdk.inter.AnzhiCallback");
		InvocationHandler anzhiCallback = new AnzhiCallback();
		Object anzhiCallbackProxy = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { anzhiCallbackClazz }, anzhiCallback);
		
		Class<?> initSDKCallbackClazz = Class.forName("com.anzhi.usercenter.sdk.inter.InitSDKCallback");
		InvocationHandler anzhiInitSDKCallback = new AnzhiInitSDKCallback();
		Object initSDKCallbackProxy = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { initSDKCallbackClazz }, anzhiInitSDKCallback);
		
		Class<?> anzhiOutGameInterClazz = Class.forName("com.anzhi.usercenter.sdk.inter.AzOutGameInter");
		// Kept in a field so showExit(SGExitCallback) can later attach the game's exit callback to
		// the same handler the SDK was given.
		anzhiOutGameInter = new AnzhiOutGameInter(activity);
		Object anzhiOutGameInterProxy = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { anzhiOutGameInterClazz }, anzhiOutGameInter);

		anzhiUserCenter = PluginUtils.invokeStaticMethod(activity.getClassLoader(),
				"com.anzhi.usercenter.sdk.AnzhiUserCenter", "getInstance",
				null, null);
		// The key-back and general callbacks are registered before azinitSDK, so they are in place
		// once the SDK starts. Its init callback then triggers login through AnzhiInitSDKCallback.
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.AnzhiUserCenter", "setKeybackCall",
				anzhiUserCenter, new Class<?>[] { keybackCallClazz }, 
				new Object[] { keybackCallProxy });
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.AnzhiUserCenter", "setCallback",
				anzhiUserCenter, new Class<?>[] { anzhiCallbackClazz }, 
				new Object[] { anzhiCallbackProxy });
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.AnzhiUserCenter", "azinitSDK",
				anzhiUserCenter, new Class<?>[] { Activity.class, cpInfoClazz, initSDKCallbackClazz, anzhiOutGameInterClazz },
				new Object[] { activity, cpInfo, initSDKCallbackProxy, anzhiOutGameInterProxy});
		// Matches the SDK's screens to the game's current orientation: portrait stays portrait,
		// and anything else is passed as landscape.
		int screenOrientation = Utils.isScreenOrientationPortrait(activity) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.AnzhiUserCenter", "setActivityOrientation",
				anzhiUserCenter, new Class<?>[] { int.class }, 
				new Object[] { screenOrientation });
		
	}
	
	/**
	 * Follows the same pattern as userCenterInit, but for the payment SDK. Its result proxy
	 * forwards to AnzhiDjCallback, which reports each outcome to sgCallback.
	 */
	private void djPayInit(String appKey, String appSecret) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		Class<?> cpDJInfoClazz = Class.forName("com.anzhi.djpay.sdk.item.CPDJInfo");
		Object cpDJInfo = cpDJInfoClazz.newInstance();

		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.djpay.sdk.item.CPDJInfo", "setAppKey",
				cpDJInfo, new Class<?>[] { String.class }, 
				new Object[] { appKey });
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.djpay.sdk.item.CPDJInfo", "setSecret",
				cpDJInfo, new Class<?>[] { String.class }, 
				new Object[] { appSecret });
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.djpay.sdk.item.CPDJInfo", "setChannel",
				cpDJInfo, new Class<?>[] { String.class }, 
				new Object[] { ChammdBean.getChannel() });
		
		Class<?> anzhiDjCallbackClazz = Class.forName("com.anzhi.djpay.sdk.inter.AnzhiDjCallback");
		InvocationHandler anzhiDjCallback = new AnzhiDjCallback(sgCallback);
		Object anzhiDjCallbackProxy = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { anzhiDjCallbackClazz }, anzhiDjCallback);
		
		anzhidjPay = PluginUtils.invokeStaticMethod(activity.getClassLoader(),
				"com.anzhi.djpay.sdk.AnzhidjPay", "getInstance",
				null, null);
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.djpay.sdk.AnzhidjPay", "azinitSDK",
				anzhidjPay, new Class<?>[] { Activity.class, cpDJInfoClazz, anzhiDjCallbackClazz },
				new Object[] { activity, cpDJInfo, anzhiDjCallbackProxy});
		
	}

	/**
	 * The lifecycle and application hooks below do nothing for this channel.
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
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public boolean showMoreGame() {
		// No more-games page is offered; false tells the caller nothing was shown.
		return false;
	}

	@Override
	public void appAttachBase(Application application) {
		
	}

	@Override
	public void appInit(Application application) {
		
	}

	/**
	 * Reached only from AnzhiInitSDKCallback once the user-center SDK finishes init. It passes the
	 * activity and true to the SDK's login.
	 */
	private void login() {
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.AnzhiUserCenter", "login",
				anzhiUserCenter, new Class<?>[] { Context.class, boolean.class }, 
				new Object[] { activity, true });
	}
	
	/**
	 * Runs on the handler thread after a login callback with code 200, and json is that callback's
	 * payload. A missing login_name or uid becomes an empty string via optString, and exceptions
	 * other than the three caught here propagate into the handler.
	 */
	private void submitGameInfo(JSONObject json) {
		try {
			String loginName = json.optString("login_name");
			String uid = json.optString("uid");
			Class<?> userGameInfoClazz = Class.forName("com.anzhi.usercenter.sdk.item.UserGameInfo");
			Object userGameInfo = userGameInfoClazz.newInstance();
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.item.UserGameInfo", "setAppName",
					userGameInfo, new Class<?>[] { String.class }, 
					new Object[] { gameName });
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.item.UserGameInfo", "setUid",
					userGameInfo, new Class<?>[] { String.class }, 
					new Object[] { uid });
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.item.UserGameInfo", "setNickName",
					userGameInfo, new Class<?>[] { String.class }, 
					new Object[] { loginName });
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.AnzhiUserCenter", "submitGameInfo",
					anzhiUserCenter, new Class<?>[] { Context.class, userGameInfoClazz }, 
					new Object[] { activity, userGameInfo });

		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		} catch (InstantiationException e) {
			TelrodorUtils.printExceptionLog(e);
		} catch (IllegalAccessException e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}
	
	@Override
	public void pay(String payCode) {
		// Returns at once. The payment request runs later in payment() on the handler's thread,
		// and its result arrives through AnzhiDjCallback.
		handler.obtainMessage(HANDLER_PAY, payCode).sendToTarget();
	}
	
	private void payment(String payCode) {
		try {
			// Product data is looked up by pay code. For example, pay code p1 reads
			// p1_productPrice, p1_productName and p1_productDesc, and a missing price defaults to
			// 0.
			Properties prop = Service.getProperties(activity, "Anzhi");
			float price = Float.parseFloat(prop.getProperty(payCode + "_productPrice", "0"));
			// Properties are loaded as ISO-8859-1; re-decode the text as UTF-8
			String productName = new String(prop.getProperty(payCode + "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
			String productDesc = new String(prop.getProperty(payCode + "_productDesc", "").getBytes("ISO-8859-1"), "UTF-8");
			// A price of 0 (missing, or written as 0.00) skips the payment SDK and hands the code
			// back to SingleInner. A non-numeric price throws before this point and is only
			// logged.
			if(0 == price){
				SingleInner.getInstance().noGetPaycodeIteratePay(payCode);
			} else {
				// The price is stored as the float's text, so 6 becomes "6.0". AnzhiDjCallback
				// later reads it back to build the charge label F_price_6.0.
				SingleInner.getInstance().setPrice(String.valueOf(price));
				// The arguments follow the SDK's pay signature: context, product name, float
				// price, description, and SingleInner's current order id.
				PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.djpay.sdk.AnzhidjPay", "pay",
						anzhidjPay, new Class<?>[] { Context.class, String.class, float.class, String.class, String.class},
						new Object[] { activity, productName, price, productDesc, SingleInner.getInstance().getOrderId()});
				Logger.d("TelroDorSDK", "Anzhi.pay() Finish.");
			}
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Anzhi.pay() Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}
	
	@Override
	public boolean showExit(SGExitCallback exitCallback) {
		// anzhiOutGameInter is assigned only in userCenterInit, so init must have reached that
		// step first. The SDK's exit answer is forwarded to the callback set here.
		anzhiOutGameInter.setSgExitCallback(exitCallback);
		handler.obtainMessage(HANDLER_EXIT).sendToTarget();
		// true means the exit request has been taken over; the player's choice arrives later
		// through AnzhiOutGameInter.
		return true;
	}
	
	/**
	 * Asks the user-center SDK to show its exit prompt. The SDK answers through the AzOutGameInter
	 * proxy registered during init.
	 */
	private void showExit() {
		PluginUtils.invokeMethod(activity.getClassLoader(), "com.anzhi.usercenter.sdk.AnzhiUserCenter", "azoutGame",
				anzhiUserCenter, null, null);
	}
	
}
