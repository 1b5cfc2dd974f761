package com.telrodor.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * WeChat share entry: hands onCreate to the enabled plugins that implement
 * WXShareActivityProxy, through WXProxy.
 */
public class SGShareActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A failing reflective call is only printed; onCreate still returns normally and the
			// activity stays up.
			SGApplication.invokeMethod(this, "WXProxy", "wxsCreate", new Class[] { Bundle.class, Context.class },
					new Object[] { savedInstanceState, this });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
