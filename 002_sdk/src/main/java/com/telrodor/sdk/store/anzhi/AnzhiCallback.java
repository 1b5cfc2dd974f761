/*
 * Receives the user-center SDK's general callback through a proxy and logs each onCallback
 * payload. It posts a game-info submit to Anzhi's handler only for a login result with code 200.
 */
package com.telrodor.sdk.store.anzhi;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class AnzhiCallback implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if("onCallback".equals(method.getName())) {
			// The second argument is parsed as JSON text, and callback_key separates login from
			// logout. For example, {"callback_key":"key_login","code":200} leads to a submit,
			// while a missing code reads as 0 and does not.
			JSONObject json = new JSONObject(String.valueOf(args[1]));
			String callbackKey = json.optString("callback_key");
			Logger.d("Telrodor_PluginX", "AnzhiCallback.invoke() -> json:" + json.toString());
			if("key_login".equals(callbackKey)) {
				int code = json.optInt("code");
				if(200 == code) {
					Anzhi.getInstance().handler.obtainMessage(Anzhi.getInstance().HANDLER_SUBMIT_GAMEINFO, json).sendToTarget();
				}
			} else if("key_logout".equals(callbackKey)) {
				
			}
		}
		return null;
	}

}
