/*
 * Stand-in for ZMGame's pay SDK (com.unity), which is not to be had.
 */
package com.unity.net;

import android.content.Context;

public class f {
	public static f a(Context context) {
		return new f();
	}

	public void a() {
	}
}
