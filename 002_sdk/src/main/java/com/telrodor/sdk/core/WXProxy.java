/*
 * Forwards the wxCreate, wxNewIntent and wxsCreate callbacks to every store plugin in
 * Constants.SDK_ARRAY_SINGLE that InitHandler admits at position 5110 and whose getInstance object
 * implements the matching proxy interface. The caller's context is both passed on and used as the
 * class loader source, so it must not be null.
 */
package com.telrodor.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.WXActivityProxy;
import com.telrodor.sdk.core.extend.WXShareActivityProxy;

public class WXProxy implements WXActivityProxy, WXShareActivityProxy {

	private static WXProxy proxy;
	
	/**
	 * Synchronized, so threads racing on the first call still share one instance.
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
			singleProxy = getSingleProxy(context, str, 5110, WXActivityProxy.class);
			if(singleProxy != null){
				singleProxy.wxCreate(savedInstanceState, context);
			}
		}
	}
	
	@Override
	public void wxNewIntent(Intent intent, Context context) {
		WXActivityProxy singleProxy;
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			singleProxy = getSingleProxy(context, str, 5110, WXActivityProxy.class);
			if(singleProxy != null){
				singleProxy.wxNewIntent(intent, context);
			}
		}
	}
	
	@Override
	public void wxsCreate(Bundle savedInstanceState, Context context) {
		WXShareActivityProxy singleProxy;
		for (String str : Constants.SDK_ARRAY_SINGLE) {
			// Checked against the share interface alone, so a plugin may take wxCreate without
			// taking wxsCreate.
			singleProxy = getSingleProxy(context, str, 5110, WXShareActivityProxy.class);
			if(singleProxy != null){
				singleProxy.wxsCreate(savedInstanceState, context);
			}
		}
	}
	
	/**
	 * Plugins whose getInstance result does not implement the proxy type are skipped and return
	 * null instead of throwing a ClassCastException.
	 */
	private <T> T getSingleProxy(Context context, String sdkName, int position, Class<T> proxyType){
		T wxActivityProxy = null;
		if(InitHandler.handle(sdkName, position)){
			// Uses the same class name pattern as SingleInner.getSingle; for example, the name Abc
			// loads com.telrodor.sdk.store.abc.Abc.
			Object object = PluginUtils.invokeStaticMethod(context.getClassLoader(), "com.telrodor.sdk.store." + sdkName.toLowerCase() + "." + sdkName, "getInstance", null, null);
			if(proxyType.isInstance(object)){
				wxActivityProxy = proxyType.cast(object);
			}
		}
		return wxActivityProxy;
	}
}
