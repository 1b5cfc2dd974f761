/*
 * Adapts the cn.m4399.operate library, reached only through reflection, to the Single interface.
 * init stores the activity, fetches the SingleOperateCenter singleton and builds its configuration
 * from the "M4399" properties. It also registers a dynamic-proxy recharge listener that forwards
 * results to the caller's SGCallback. pay looks up a paycode's price and name and starts a
 * recharge, whose outcome arrives later through that listener. onDestroy releases the operate
 * center, and every other hook is empty or returns false.
 */
package com.telrodor.sdk.store.m4399;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class M4399 implements Single {
    /**
     * Lazily created singleton, returned by getInstance below.
     */
    private static M4399 m4399;
    /**
     * The SingleOperateCenter instance from its static getInstance; init, pay and onDestroy call
     * methods on it.
     */
    private Object mOpeCenter;

    /**
     * The activity passed to init; pay uses it both for its class loader and as the Context
     * argument of recharge.
     */
    private Activity context;

    public static M4399 getInstance() {
        if (m4399 == null) {
            m4399 = new M4399();
        }
        return m4399;
    }

    private M4399() {
    }

    @Override
    public void appAttachBase(Application context) {
    }

    @Override
    public void appInit(Application context) {
    }

    @Override
    public void init(final Activity context, SGCallback sgCallback) {
        this.context = context;
        // This lookup runs before the try block below, so any exception it throws is not caught
        // there.
        mOpeCenter = PluginUtils.invokeStaticMethod(context.getClassLoader(), "cn.m4399.operate.SingleOperateCenter", "getInstance", null, null);

        try {
            Properties m4399Proper = Service.getProperties(context, "M4399");
            // parseBoolean gives true only for "true" in any letter case, so a missing or misspelt
            // value leaves debugging off.
            boolean debug = Boolean.parseBoolean(m4399Proper.getProperty("debug", "false"));
            String gameKey = m4399Proper.getProperty("gameKey", "");
            String gameName = new String(m4399Proper.getProperty("gameName", "").getBytes("ISO-8859-1"), "UTF-8");

            // The config builder is created reflectively with the activity and then set up one
            // call at a time, with build running after every setter.
            Class<?> builderCls = Class.forName("cn.m4399.operate.OperateCenterConfig$Builder");
            Constructor<?> builderCst = builderCls.getConstructor(Context.class);
            Object builder = builderCst.newInstance(context);
            PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.operate.OperateCenterConfig$Builder", "setDebugEnabled", builder, new Class[]{boolean.class}, new Object[]{debug});
            // The orientation follows the activity's configuration at the moment init runs rather
            // than a fixed value.
            PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.operate.OperateCenterConfig$Builder", "setOrientation", builder, new Class[]{int.class}, new Object[]{context.getResources().getConfiguration().orientation});
            PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.operate.OperateCenterConfig$Builder", "setSupportExcess", builder, new Class[]{boolean.class}, new Object[]{false});
            PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.operate.OperateCenterConfig$Builder", "setGameKey", builder, new Class[]{String.class}, new Object[]{gameKey});
            PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.operate.OperateCenterConfig$Builder", "setGameName", builder, new Class[]{String.class}, new Object[]{gameName});
            PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.operate.OperateCenterConfig$Builder", "build", builder, null, null);

            // Proxy.newProxyInstance implements the library's listener interface at run time, so
            // every call the library makes on it lands in M4399SingleRechargeListener.invoke.
            Class<?> m4399SingleRechargeListenerCls = Class.forName("cn.m4399.operate.SingleOperateCenter$SingleRechargeListener");
            InvocationHandler m4399SingleRechargeListenerIHandler = new M4399SingleRechargeListener(context, sgCallback);
            Object m4399SingleRechargeListener = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{m4399SingleRechargeListenerCls}, m4399SingleRechargeListenerIHandler);
            PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.operate.SingleOperateCenter", "init",
                    mOpeCenter, new Class[]{Activity.class, m4399SingleRechargeListenerCls}, new Object[]{context, m4399SingleRechargeListener});

            Logger.d("TelroDorSDK", "M4399.init() -> Finish.");
        } catch (Exception e) {
            Logger.e("TelroDorSDK", "M4399.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public void pay(String paycode) {
        try {
            Properties m4399Proper = Service.getProperties(context, "M4399");
            String productPrice = m4399Proper.getProperty(paycode + "_productPrice", "");
            String productName = new String(m4399Proper
                    .getProperty(paycode + "_productName", "").getBytes("ISO-8859-1"),
                    "UTF-8");

            // Only a missing or empty price sends the paycode to noGetPaycodeIteratePay; a missing
            // name still lets the recharge start, with an empty name.
            if ("".equals(productPrice)) {
                SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
            } else {
                // The price is converted with Utils.changeY2Y and stored in SingleInner, where the
                // recharge listener reads it back when it reports a failed recharge.
                productPrice = Utils.changeY2Y(productPrice);
                SingleInner.getInstance().setPrice(productPrice);
                // recharge returns before the outcome is known; the result reaches the listener
                // registered in init.
                PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.operate.SingleOperateCenter", "recharge", mOpeCenter, new Class[]{Context.class, String.class, String.class}, new Object[]{context, productPrice, productName});

                Logger.d("TelroDorSDK", "M4399.pay() -> Finish.");
            }
        } catch (Exception e) {
            // Any exception, including those from the reflective calls, is logged and swallowed,
            // and this method makes no callback for it.
            Logger.e("TelroDorSDK", "M4399.pay() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        return false;
    }

    @Override
    public boolean showMoreGame() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Relies on init having set context and mOpeCenter.
        PluginUtils.invokeMethod(context.getClassLoader(), "cn.m4399.operate.SingleOperateCenter", "destroy", mOpeCenter, null, null);
    }

    /**
     * This and the remaining lifecycle and intent hooks do nothing for this store.
     */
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
