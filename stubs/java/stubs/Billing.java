/*
 * The one switch that every billing stand-in in stubs/ reads: off, they answer unpaid, as a user
 * who does not pay; only a test sets it to make them answer paid.
 */
package stubs;

import android.os.Handler;
import android.os.Looper;

public final class Billing {
	public static boolean paid = false;

	private Billing() {
	}

	/**
	 * Vendors answer after their own screen closes: later, on the main thread.
	 */
	public static void answer(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
