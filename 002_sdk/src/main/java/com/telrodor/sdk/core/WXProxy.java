package com.telrodor.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.WXActivityProxy;

/**
 * Forwards WeChat activity callbacks to each enabled store plugin that implements the proxy
 * interface.
 */
public class WXProxy implements WXActivityProxy {

	private static WXProxy proxy;
	
	/**
	 * Unlike the other facades, creation is synchronized.
	 */
	synchronized public static WXProxy getInstance() {
		if(proxy == null) {
			proxy = new WXProxy();
		}
		return proxy;
	}
	
	private WXProxy() {
	}

	@Override
	public void wxCreate(Bundle savedInstanceState, Context context) {
		WXActivityProxy singleProxy;
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			singleProxy = getSingleProxy(context, str, 5110);
			if(singleProxy != null){
				singleProxy.wxCreate(savedInstanceState, context);
			}
		}
	}
	
	@Override
	public void wxNewIntent(Intent intent, Context context) {
		WXActivityProxy singleProxy;
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			singleProxy = getSingleProxy(context, str, 5110);
			if(singleProxy != null){
				singleProxy.wxNewIntent(intent, context);
			}
		}
	}
	
	/**
	 * Plugins whose getInstance result does not implement WXActivityProxy are skipped and return
	 * null instead of throwing a ClassCastException.
	 */
	private WXActivityProxy getSingleProxy(Context context, String sdkName, int positon){
		WXActivityProxy wxActivityProxy = null;
		if(InitHandler.handle(sdkName, positon)){
			Object object = PluginUtils.invokeStaticMethod(context.getClassLoader(), "com.telrodor.sdk.store." + sdkName.toLowerCase() + "." + sdkName, "getInstance", null, null);
			if(object instanceof WXActivityProxy){
				wxActivityProxy = (WXActivityProxy) object;
			}
		}
		return wxActivityProxy;
	}
}
