/*
 * Stand-in for Ehoo's pay SDK (com.ehoo), which is not to be had.
 */
package com.ehoo;

import android.content.Context;

public class Ehoo {
	public static void loadLib(Context context) {
	}
}
