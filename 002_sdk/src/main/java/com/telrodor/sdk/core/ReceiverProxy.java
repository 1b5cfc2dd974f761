/*
 * Hands each broadcast to a fresh ReceiverProxy task on a new thread. The task reads
 * assets/telrodor/receiver.properties and looks up the key formed from the action, an underscore
 * and SingleInner's SDK flag. If a class name is found, it creates that class with its no-argument
 * constructor and calls its onReceive(Context, Intent) by reflection.
 */
package com.telrodor.sdk.core;

import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * Runs broadcast handling on a new thread, using classes mapped in
 * assets/telrodor/receiver.properties.
 */
public class ReceiverProxy implements Runnable {
    private static ReceiverProxy receiver;
    private Context mContext;
    private Intent mIntent;

    /**
     * Each onReceive runs on its own thread with its own Context and Intent.
     */
    public synchronized static ReceiverProxy getInstance() {
        if (receiver == null) {
            receiver = new ReceiverProxy();
        }
        return receiver;
    }

    private ReceiverProxy() {
    }

    public void onReceive(Context context, Intent intent) {
        // A new task per broadcast keeps the Context and Intent of overlapping broadcasts apart;
        // the singleton's own fields are never written.
        ReceiverProxy task = new ReceiverProxy();
        task.mContext = context;
        task.mIntent = intent;
        new Thread(task).start();
    }

    @Override
    public void run() {
        try {
            Properties properties = new Properties();
            InputStream is = mContext.getAssets().open("telrodor" + File.separator + "receiver.properties");
            properties.load(is);
            is.close();
            // With action "android.intent.action.PACKAGE_ADDED" and flag "abc", the key is
            // "android.intent.action.PACKAGE_ADDED_abc"; a missing key yields "" and skips the
            // reflective call.
            String className = properties.getProperty(mIntent.getAction() + "_" + SingleInner.getInstance().getSdkFlag(), "");
            Logger.d("TelroDorSDK", "Receiver -> Action:" + mIntent.getAction() + " ,Class:" + className);
            if (!className.equals("")) {
                // The class is found through this class's loader, while the method call below
                // resolves it through the context's class loader.
                Class<?> clazz = Class.forName(className);
                Object obj = clazz.newInstance();
                PluginUtils.invokeMethod(mContext.getClassLoader(), className, "onReceive", obj, new Class[]{Context.class, Intent.class}, new Object[]{mContext, mIntent});
            }
            Logger.i("TelroDorSDK", "Receiver -> Finish.");
        } catch (Exception e) {
            Logger.e("TelroDorSDK", "Receiver -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }
}
