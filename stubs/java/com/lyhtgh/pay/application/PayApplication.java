/*
 * Stand-in for Lyhtgh's pay SDK (com.lyhtgh.pay), which is not to be had.
 */
package com.lyhtgh.pay.application;

import android.content.Context;

public class PayApplication {
	public void a(Context context) {
	}
}
