/*
 * Stand-in for the protection helper that MM's SDK ships (com.secneo.mmb), which is not to be
 * had: there is nothing to protect here.
 */
package com.secneo.mmb;

import android.app.Application;

public class Helper {
	public static void install(Application application) {
	}
}
