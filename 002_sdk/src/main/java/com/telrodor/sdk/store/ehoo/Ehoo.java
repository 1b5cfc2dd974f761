/*
 * Bridges the Single interface to a payment library that is driven wholly by reflection. appInit
 * makes two static library calls with the application as their only argument. init reads merchant
 * and app ids and the showPayResult flag from the "Ehoo" properties, hands the ids to the library
 * and starts the library's init with an EhooOnInitListener proxy. pay maps the pay code to a
 * charge point and fills a reflected PayOption with it, the current day and the order id. It then
 * attaches an EhooOnPayListener proxy and starts the payment. Lifecycle hooks do nothing, and no
 * exit or more-games screen is offered.
 */
package com.telrodor.sdk.store.ehoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class Ehoo implements Single {

    /**
     * Lazily created, unsynchronised singleton; with the constructor private, getInstance is the
     * only way to obtain it.
     */
    private static Ehoo ehoo;

    private Activity activity;

    private SGCallback sgCallback;

    /**
     * Raw property value passed to each EhooOnPayListener, where "1" changes what the listener
     * returns; init defaults it to "0".
     */
    private String showPayResult;

    public static Ehoo getInstance() {
        if (ehoo == null) {
            ehoo = new Ehoo();
        }

        return ehoo;
    }

    private Ehoo() {
    }

    @Override
    public void appAttachBase(Application app) {

    }

    @Override
    public void appInit(Application app) {
        // Both calls use the application's class loader and pass the application as Context, and
        // nothing here catches their failures.
        PluginUtils.invokeStaticMethod(app.getClassLoader(), "com.ehoo.Ehoo", "loadLib", new Class[]{Context.class}, new Object[]{app});
        PluginUtils.invokeStaticMethod(app.getClassLoader(), "com.ehoo.break", "b", new Class[]{Context.class}, new Object[]{app});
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
        Properties ehooProper = Service.getProperties(activity, "Ehoo");
        // getProperty is called without a default, so a missing merid or appid key passes null to
        // the setter.
        String merid = ehooProper.getProperty("merid");
        String appid = ehooProper.getProperty("appid");
        showPayResult = ehooProper.getProperty("showPayResult", "0");

        // Both ids are given to the library before its init call below.
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.ehoo.app.PaySDK", "setMerID", new Class[]{String.class}, new Object[]{merid});
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.ehoo.app.PaySDK", "setOpenAppID", new Class[]{String.class}, new Object[]{appid});

        try {
            // init does not wait for the result; the proxy's onInitResult only logs it.
            Class<?> onInitListenerClassType = Class.forName("com.ehoo.app.OnInitListener");
            InvocationHandler ehooOnInitListenerInvocationHandler = new EhooOnInitListener();
            Object ehooOnInitListenerProxy = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{onInitListenerClassType}, ehooOnInitListenerInvocationHandler);
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.ehoo.app.PaySDK", "init", new Class[]{Context.class, onInitListenerClassType}, new Object[]{activity, ehooOnInitListenerProxy});
            Logger.d("TelroDorSDK", "Ehoo.init() -> Finish.");
        } catch (ClassNotFoundException e) {
            Logger.e("TelroDorSDK", "Ehoo.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public void pay(String paycode) {
        Properties ehooProper = Service.getProperties(activity, "Ehoo");

        // Key "<paycode>_productId"; an empty result sends the request to SingleInner instead of
        // the library.
        String realCode = ehooProper.getProperty(paycode + "_productId", "");

        if ("".equals(realCode)) {
            SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
        } else {
            //Sets the real code
            SingleInner.getInstance().setRealCode(realCode);

            try {

                // Pay is built with the activity as Context, and PayOption with its no-argument
                // constructor. Class.forName loads both through this class's own loader.
                Class<?> payClassType = Class.forName("com.ehoo.app.Pay");
                Constructor<?> payConstructor = payClassType.getConstructor(Context.class);
                Object pay = payConstructor.newInstance(activity);

                Class<?> payOptionClassType = Class.forName("com.ehoo.app.PayOption");
                Object payOption = payOptionClassType.newInstance();

                PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.PayOption", "setOpenChargePoint", payOption, new Class[]{String.class}, new Object[]{realCode});
                // The order date uses the device's default locale and a year-month-day pattern,
                // giving a ten-character string.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.PayOption", "setOrderDate", payOption, new Class[]{String.class}, new Object[]{format.format(new Date())});

                Class<?> ehooOnPayListenerClassType = null;
                InvocationHandler ehooOnPayListenerInvocationHandler = null;
                Object ehooOnPayListener = null;

                // Keeps the first 20 characters of the order id. An id shorter than 20 makes
                // substring throw; the catch below logs it, and no payment starts.
                String orderId = SingleInner.getInstance().getOrderId().substring(0, 20);
                PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.PayOption", "setOrderID", payOption, new Class[]{String.class}, new Object[]{orderId});
                PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.Pay", "setPayOptions", pay, new Class[]{payOptionClassType}, new Object[]{payOption});

                // The listener receives the activity for its own reflective calls and the
                // showPayResult flag read in init.
                ehooOnPayListenerInvocationHandler = new EhooOnPayListener(activity, sgCallback, showPayResult);
                ehooOnPayListenerClassType = Class.forName("com.ehoo.app.OnPayListener");
                ehooOnPayListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{ehooOnPayListenerClassType}, ehooOnPayListenerInvocationHandler);
                PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.Pay", "setOnPayListener", pay, new Class[]{ehooOnPayListenerClassType}, new Object[]{ehooOnPayListener});
                // start runs only after the options and the listener are set on the Pay object.
                PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.Pay", "start", pay, null, null);

                Logger.d("TelroDorSDK", "Ehoo.pay() -> Finish.");
            } catch (Exception e) {
                Logger.e("TelroDorSDK", "Ehoo.pay() -> Error.");
                TelrodorUtils.printExceptionLog(e);
            }
        }
    }

    @Override
    public boolean showExit(SGExitCallback callback) {
        return false;
    }

    @Override
    public boolean showMoreGame() {
        return false;
    }
}
