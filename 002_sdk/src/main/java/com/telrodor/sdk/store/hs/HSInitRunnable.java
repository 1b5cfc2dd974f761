/*
 * Background task that reads the HS properties section and initialises the payment SDK through
 * reflection. It fetches the SDK singleton and passes the activity, partnerId, appId, qn and an
 * empty trailing string to its i method. Any failure, including an SDK class that cannot be found,
 * is caught and only logged.
 */
package com.telrodor.sdk.store.hs;

import android.app.Activity;
import android.content.Context;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;

import java.util.Properties;

public class HSInitRunnable implements Runnable {

	private Activity activity = null;

	public HSInitRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Missing keys default to empty strings, so an absent setting still reaches the SDK as
			// an empty value rather than null.
			Properties properties = Service.getProperties(activity, "HS");
			String partnerId = properties.getProperty("partnerId", "");
			String appId = properties.getProperty("appId", "");
			String qn = properties.getProperty("qn", "");

			// The singleton is looked up through the activity's class loader with no parameter
			// types or arguments.
			Object hsSdk = PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.hs.py.HsSdk",
					"getInstance", null, null);
			PluginUtils
					.invokeMethod(
							activity.getClassLoader(),
							"com.hs.py.HsSdk",
							"i",
							hsSdk,
							new Class[] { Context.class, String.class, String.class, String.class, String.class },
							new Object[] { activity, partnerId, appId, qn, "" });

			Logger.d("TelroDorSDK", "HS.init() -> Finish.");
		} catch (Exception e) {
			Logger.d("TelroDorSDK", "HS.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}
}
