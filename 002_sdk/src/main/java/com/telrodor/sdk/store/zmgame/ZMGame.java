/*
 * Connects the payment library under com.unity to the Single interface through reflection. appInit
 * calls UnPay.init with the application. Driven by the ChammdBean flags, init sets a static flag
 * to true on up to four classes, then calls the static a(Context) of com.unity.net.f and invokes
 * a() on the object it returns. pay maps the paycode to a product id from the "ZMGame" properties,
 * stores it on SingleInner, and calls UnPay.pay with a new PayCallBack proxy whose handler,
 * ZMGameCallback, reports the outcome. pay relies on the activity and sgCallback saved by init.
 */
package com.telrodor.sdk.store.zmgame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.sdk.core.Logger;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class ZMGame implements Single {

    /**
     * Created lazily on the first getInstance call and held here afterwards.
     */
    private static ZMGame zmgame;

    public static ZMGame getInstance() {
        if (zmgame == null) {
            zmgame = new ZMGame();
        }
        return zmgame;
    }

    private ZMGame() {
    }

    private Activity activity;
    /**
     * Saved by init and handed to every ZMGameCallback that pay creates.
     */
    private SGCallback sgCallback;

    @Override
    public void appAttachBase(Application application) {

    }

    @Override
    public void appInit(Application application) {
        // Runs with the Application rather than an activity, using its class loader and passing it
        // as the Context.
        PluginUtils.invokeStaticMethod(application.getClassLoader(),
                "com.unity.util.UnPay", "init", new Class[] { Context.class },
                new Object[] { application });
    }

    @Override
    public void init(Activity activity, SGCallback sgCallback) {
        this.activity = activity;
        this.sgCallback = sgCallback;
        try {

            // Each flag is checked on its own, so any combination of the four classes may be set,
            // always in this order.
            if (ChammdBean.getInitMM()) {
                // 初始化 MM
                setField("com.unity.a.i", "a");
            }
            if (ChammdBean.getInitCmgame()) {
                // 初始化
                setField("com.unity.a.f", "a");
            }
            if (ChammdBean.getInitWoStore()) {
                // 初始化
                setField("com.unity.a.c", "a");
            }
            if (ChammdBean.getInitEgame()) {
                // 初始化
                setField("com.unity.a.a", "a");
            }

            // The returned object is the receiver of the a() call below, so these two calls must
            // stay in this order.
            Object object = PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                    "com.unity.net.f", "a", new Class[] { Context.class },
                    new Object[] { activity });

            PluginUtils.invokeMethod(activity.getClassLoader(), "com.unity.net.f", "a",
                    object, null, null);

            Logger.d("TelroDorSDK", "ZMGame.init() -> Finish.");

        } catch (Exception e) {
            // A failure at any step skips the steps after it; it is only logged and init returns
            // normally.
            Logger.e("TelroDorSDK", "ZMGame.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    // 将指定类的静态布尔字段设为 true
    private void setField(String cl, String fieldName) throws Exception {
        // Class.forName with one argument resolves through the loader that defined this class, not
        // the activity's loader that the PluginUtils calls use.
        Class<?> forName = Class.forName(cl);

        Field declaredField = forName.getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        // The field is static, so Field.set ignores the Class object given as its target; a field
        // of another primitive type makes set throw.
        declaredField.set(forName, true);
    }

    @Override
    public void pay(String paycode) {
        Properties zmgameProp = Service.getProperties(activity, "ZMGame");
        // For paycode "p1" this reads p1_productId; an empty or missing value means the paycode is
        // not configured for this store.
        String realPaycode = zmgameProp.getProperty(paycode + "_productId", "");
        if ("".equals(realPaycode)) {
            SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
        } else {
            // Stored before paying because ZMGameCallback reads it back to build its "Q_" charge
            // code.
            SingleInner.getInstance().setRealCode(realPaycode);
            try {
                Class<?> getClass = Class.forName("com.unity.util.PayCallBack");
                // Each purchase gets a new handler and proxy, each tied to the sgCallback from
                // init.
                InvocationHandler handler = new ZMGameCallback(sgCallback);
                Object newProxyInstance = Proxy.newProxyInstance(activity.getClassLoader(),
                        new Class<?>[] { getClass }, handler);

                PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                        "com.unity.util.UnPay", "pay", new Class[] { Activity.class, String.class, getClass },
                        new Object[] { activity, realPaycode, newProxyInstance });
                Logger.d("TelroDorSDK", "ZMGame.pay() -> Finish.");

            } catch (ClassNotFoundException e) {
                // Only a missing PayCallBack class is caught here; it is logged and the caller
                // gets no callback.
                Logger.e("TelroDorSDK", "ZMGame.pay() -> Error.");
                TelrodorUtils.printExceptionLog(e);
            }
        }
    }

    @Override
    public boolean showMoreGame() {
        return false;
    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        // Returns false without using sgExitCallback.
        return false;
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
