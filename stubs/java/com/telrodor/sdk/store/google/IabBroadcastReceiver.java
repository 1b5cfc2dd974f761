/*
 * Stand-in for Google Play in-app billing and the IAB helper classes that store/google uses
 * (package com.telrodor.sdk.store.google), which are not to be had here.
 */
package com.telrodor.sdk.store.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

	public interface IabBroadcastListener {
		void receivedBroadcast();
	}

	private final IabBroadcastListener listener;

	public IabBroadcastReceiver(IabBroadcastListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.receivedBroadcast();
		}
	}
}
