/*
 * Connects a payment library, loaded and called only through reflection, to the Single interface.
 * init reads app and setting from the "Mango" properties, gets the library's singleton and
 * initializes it with the activity, those values and a MangoHandler that will receive payment
 * results. pay maps a pay code to a product id from the same properties and either starts the
 * library's payment or hands the code back to SingleInner. onDestroy unregisters the library
 * object, so init must run before pay and onDestroy, which use the activity and object it stores.
 */
package com.telrodor.sdk.store.mango;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.util.Properties;

public class Mango implements Single {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static Mango mango;
	private Activity activity;
	
	/**
	 * Library instance returned by the reflected static getInstance call; stays null until init
	 * runs, and pay and onDestroy call methods on it.
	 */
	private Object mangoObj;
	/**
	 * Both values default to the empty string when their keys are missing, and pay treats empty as
	 * not configured.
	 */
	private String app;
	private String setting;

	public static Mango getInstance() {
		if (mango == null) {
			mango = new Mango();
		}
		return mango;
	}

	private Mango() {
	}

	@Override
	public void appInit(Application application) {
		
	}

	@Override
	public void appAttachBase(Application application) {
		
	}
	
	@Override
	public void init(Activity context, SGCallback sgCallback) {
		this.activity = context;
		
		Properties grimmzombiesProper = Service.getProperties(context, "Mango");
		app = grimmzombiesProper.getProperty("app", "");
		setting = grimmzombiesProper.getProperty("setting", "");

		// The library posts its result messages to this handler, which reports them to sgCallback.
		Handler handler = new MangoHandler(sgCallback);

		// Null parameter types and arguments select the no-argument static getInstance.
		mangoObj = PluginUtils.invokeStaticMethod(context.getClassLoader(),
				"com.telrodor.mango.Mango", "getInstance", null, null);
		PluginUtils.invokeMethod(context.getClassLoader(),
				"com.telrodor.mango.Mango", "init", mangoObj,
				new Class[] { Activity.class, String.class, String.class, Handler.class }, 
				new Object[] { context, app, setting, handler});
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public void pay(String paycode) {
		// Properties are read again on each call, so pay relies on init only for activity, app and
		// setting.
		Properties grimmzombiesProper = Service.getProperties(activity, "Mango");
		// The key is the pay code plus "_productId", so pay code "p1" looks up "p1_productId".
		String realCode = grimmzombiesProper.getProperty(paycode
				+ "_productId", "");
		
		// If the product id is missing or init found no app or setting, the code goes back to
		// SingleInner and no library call is made.
		if ("".equals(realCode) || "".equals(app) || "".equals(setting)) {	
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			return;
		}
		// set realCode
		SingleInner.getInstance().setRealCode(realCode);

		// The second argument is always the fixed string "nil"; the result comes back later
		// through MangoHandler.
		PluginUtils.invokeMethod(activity.getClassLoader(),
				"com.telrodor.mango.Mango", "pay", mangoObj,
				new Class[] { String.class, String.class }, 
				new Object[] { realCode, "nil" });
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
		// Releases the library object that init obtained and registered.
		PluginUtils.invokeMethod(activity.getClassLoader(),
				"com.telrodor.mango.Mango", "unregisterMango", mangoObj,
				null, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}
}
