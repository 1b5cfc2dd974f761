/*
 * Handles calls on the proxy that GC.init builds for the library's init listener: only
 * onInitRstCode is acted on, and its first argument is compared against the three result codes and
 * logged.
 */
package com.telrodor.sdk.store.gc;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class GCInitSDKListener implements InvocationHandler{
	
	/**
	 *  初始化成功;
	 */
	public static final int INIT_SDK_SUCCESS = 9009;
	/**
	 *  初始化失败;
	 */
	public static final int INIT_SDK_FAIL = 9010;
	/**
	 *  重复初始化;
	 */
	public static final int INIT_SDK_REPEAT = 9011;
	

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Logger.d("TelroDorSDK", "GCInitSDKListener -> method.getName():"+method.getName());
		// Every other method, and any code outside the three, is ignored; null is returned for all
		// calls and nothing is reported to the game.
		if ("onInitRstCode".equals(method.getName())) {
			int responseCode = (Integer) args[0];
			if (responseCode == INIT_SDK_SUCCESS) {
				Logger.d("TelroDorSDK", "GCInitSDKListener -> GC初始化成功。");
			}else if(responseCode == INIT_SDK_FAIL){
				Logger.d("TelroDorSDK", "GCInitSDKListener -> GC初始化失败。");
			}else if(responseCode == INIT_SDK_REPEAT){
				Logger.d("TelroDorSDK", "GCInitSDKListener -> GC已初始化成功。");
			}
		}
		
		return null;
	}
}
