/*
 * Singleton BroadcastReceiver that passes each received intent to onPackageAdded, which compares
 * its action with Intent.ACTION_PACKAGE_ADDED.
 */
package com.telrodor.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverInner extends BroadcastReceiver {
    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static ReceiverInner receiverInner;

    public static ReceiverInner getInstance() {
        if (receiverInner == null) {
            receiverInner = new ReceiverInner();
        }
        return receiverInner;
    }

    private ReceiverInner() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onPackageAdded(context, intent);
    }

    // Checks for the package-added action; nothing is done with the result.
    private void onPackageAdded(Context context, Intent intent) {
        Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
    }
}
