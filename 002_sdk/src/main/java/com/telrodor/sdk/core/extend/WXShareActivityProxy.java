package com.telrodor.sdk.core.extend;

import android.content.Context;
import android.os.Bundle;

/**
 * A plugin that handles the WeChat share entry activity.
 */
public interface WXShareActivityProxy {
	/**
	 * Only a create hook; there is no new-intent call here.
	 */
	void wxsCreate(Bundle savedInstanceState, Context context);
}
