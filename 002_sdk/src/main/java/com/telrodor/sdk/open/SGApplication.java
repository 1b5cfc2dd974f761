package com.telrodor.sdk.open;

import android.app.Application;
import android.content.Context;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.SDKInner;

/**
 * The game's Application: runs the SDK's application stage, and lets the SDK's activities reach a
 * core singleton by its short name.
 */
public class SGApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		// The SDK's stage runs after the base context is attached, so it can use this Application
		// as a Context.
		super.attachBaseContext(base);
		SDKInner.getInstance().appAttachBase(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity, so each plugin's appInit runs before its
		// init.
		SDKInner.getInstance().appInit(this);
	}

	/**
	 * Calls methodName on the singleton com.telrodor.sdk.core.<target>, so "WXProxy" reaches
	 * WXProxy.getInstance().
	 */
	public static Object invokeMethod(Context context, String target, String methodName, Class<?>[] paramTypes, Object[] args)
			throws Exception {
		// target must be a simple class name in com.telrodor.sdk.core with a static getInstance();
		// any failure is thrown to the caller.
		String className = "com.telrodor.sdk.core." + target;
		Object instance = PluginUtils.invokeStaticMethod(context.getClassLoader(), className, "getInstance", null, null);
		return PluginUtils.invokeMethod(context.getClassLoader(), className, methodName, instance, paramTypes, args);
	}
}
