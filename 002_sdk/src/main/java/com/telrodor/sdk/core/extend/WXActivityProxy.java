package com.telrodor.sdk.core.extend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A plugin that handles the WeChat pay entry activity.
 */
public interface WXActivityProxy {
	/**
	 * The pay proxy gets both create and new-intent calls; the share proxy gets only create.
	 */
	void wxCreate(Bundle savedInstanceState, Context context);

	void wxNewIntent(Intent intent, Context context);
}
