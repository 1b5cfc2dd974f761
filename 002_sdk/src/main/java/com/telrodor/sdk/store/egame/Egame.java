/*
 * Connects the Single interface to a payment library that is called entirely through reflection on
 * the activity's class loader. init stores the activity and callback and runs the library's static
 * init. pay resolves a product id from the "Egame" properties, then calls the static pay method
 * with a parameter map and a dynamic proxy; EgameListener turns the proxy's calls into charge
 * reports and SGCallback results. showExit posts the request to exitHandler, which wraps the
 * caller's SGExitCallback in an exit-listener proxy, while showMoreGame calls the library
 * directly. init must run first, because every other call uses the stored activity.
 */
package com.telrodor.sdk.store.egame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Egame implements Single {

    /**
     * Lazily created, unsynchronised singleton; with the constructor private, getInstance is the
     * only way to obtain it.
     */
    private static Egame egame;

    private SGCallback sgCallback;

    private Activity activity;

    public static Egame getInstance() {
        if (egame == null) {
            egame = new Egame();
        }
        return egame;
    }

    private Egame() {
    }

    @Override
    public void appAttachBase(Application app) {

    }

    @Override
    public void appInit(Application app) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void init(Activity activity, SGCallback sgCallback) {
        this.activity = activity;
        this.sgCallback = sgCallback;

        // Any failure of the reflective init is logged and swallowed, so init returns normally
        // even when the library call fails.
        try {
            PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                    "cn.egame.terminal.paysdk.EgamePay", "init", new Class[]{Activity.class}, new Object[]{activity});
            Logger.d("TelroDorSDK", "Egame.init() -> Finish.");
        } catch (Exception e) {
            Logger.e("TelroDorSDK", "Egame.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public void pay(String paycode) {
        Properties properties = Service.getProperties(activity, "Egame");

        // A missing "<paycode>_productId" key gives the empty string, which sends the request to
        // SingleInner below.
        final String realcode = properties.getProperty(paycode + "_productId", "");

        if ("".equals(realcode)) {
            SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
        } else {
            //Sets the real code
            SingleInner.getInstance().setRealCode(realcode);

            // EgameListener reads this "toolsAlias" entry back from its first argument to build
            // its charge code.
            HashMap<String, String> payParams = new HashMap<String, String>();
            payParams.put("toolsAlias", realcode);
            try {

                InvocationHandler egamePayListenerHandler = new EgameListener(sgCallback);
                // Class.forName resolves the interface through this class's own loader, while the
                // proxy is defined in the activity's loader. Proxy.newProxyInstance throws
                // IllegalArgumentException unless that loader sees the same interface.
                Class<?> egamePayListenerClazz = Class.forName("cn.egame.terminal.paysdk.EgamePayListener");
                Object egamePayListener = Proxy.newProxyInstance(activity.getClassLoader(),
                        new Class[]{egamePayListenerClazz}, egamePayListenerHandler);

                PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                        "cn.egame.terminal.paysdk.EgamePay", "pay", new Class[]{Activity.class, Map.class, egamePayListenerClazz}, new Object[]{activity, payParams, egamePayListener});
                Logger.d("TelroDorSDK", "Egame.pay() -> Finish.");
            } catch (ClassNotFoundException e) {
                Logger.e("TelroDorSDK", "Egame.pay() -> Error.");
                TelrodorUtils.printExceptionLog(e);
            }
        }
    }

    @Override
    public boolean showExit(SGExitCallback callback) {
        // The SGExitCallback travels in msg.obj. The exit dialog is opened later, inside
        // exitHandler, and true is returned at once.
        Message msg = exitHandler.obtainMessage();
        msg.obj = callback;
        exitHandler.sendMessage(msg);
        return true;
    }

    @Override
    public boolean showMoreGame() {
        PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                "cn.egame.terminal.paysdk.EgamePay", "moreGame", new Class[]{Activity.class}, new Object[]{activity});
        return true;
    }

    @SuppressLint("HandlerLeak")
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Expects only messages sent by showExit, whose obj is an SGExitCallback.
                InvocationHandler egameExitListenerHandler = new EgameExitListenner((SGExitCallback) msg.obj);
                Class<?> egameExitListenerClazz = Class.forName("cn.egame.terminal.paysdk.EgameExitListener");
                Object egameExitListener = Proxy.newProxyInstance(activity.getClassLoader(),
                        new Class[]{egameExitListenerClazz}, egameExitListenerHandler);

                PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                        "cn.egame.terminal.paysdk.EgamePay", "exit", new Class[]{Activity.class, egameExitListenerClazz}, new Object[]{activity, egameExitListener});
            } catch (ClassNotFoundException e) {
                TelrodorUtils.printExceptionLog(e);
            }
        }
    };
}
