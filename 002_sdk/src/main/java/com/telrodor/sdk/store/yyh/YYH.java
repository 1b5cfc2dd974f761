/*
 * Binds the YYH store's payment SDK to the Single interface through reflection alone, so every SDK
 * class is looked up by name at runtime. init reads the "YYH" property set and builds a CPInfo
 * object from it. It then switches debug mode, shows a 3000 ms splash, calls singleInit without an
 * account callback, and creates a PayResultCallback proxy backed by YYHPayResultCallback. pay
 * looks up the settings for one paycode, records the real code and price on SingleInner, fills a
 * PayParams object and starts the payment with the proxy that init stored. pay relies on the
 * activity and proxy saved by init, so init has to run first; the lifecycle hooks do nothing.
 */
package com.telrodor.sdk.store.yyh;

import android.app.Activity;
import android.app.Application;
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

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class YYH implements Single {

    /**
     * Created lazily on the first getInstance call and held in this static field for later calls.
     */
    private static YYH yyh;

    public static YYH getInstance() {
        if (yyh == null) {
            yyh = new YYH();
        }
        return yyh;
    }

    /**
     * Private, so outside code can only get the object through getInstance.
     */
    private YYH() {
    }

    /**
     * Set by init and reused by pay for the property lookup, the class loader and the startPay
     * call.
     */
    private Activity activity;
    /**
     * Proxy implementing com.yyh.sdk.PayResultCallback, created once in init and passed to every
     * startPay call; it stays unset if init fails before the proxy is built.
     */
    private Object payResultCallback;

    @Override
    public void appAttachBase(Application application) {

    }

    @Override
    public void appInit(Application application) {

    }

    @Override
    public void init(final Activity activity, final SGCallback sgCallback) {
        this.activity = activity;
        // 获取配置文件信息
        Properties yyhProp = Service.getProperties(activity, "YYH");
        // A missing key becomes an empty string, and that value is copied into CPInfo unchanged.
        String appid = yyhProp.getProperty("appid", "");
        String privateKey = yyhProp.getProperty("privateKey", "");
        String publicKey = yyhProp.getProperty("publicKey", "");
        // 是否调试模式
        boolean debug = Boolean.parseBoolean(yyhProp.getProperty("debug", "false"));

        try {
            /**
             * 通过反射初始化 com.yyh.sdk.CPInfo
             * String appid,
             * String privateKey,
             * String publicKey,
             * boolean needAccount,
             * int orientation 游戏的横竖屏配置 0横屏1竖屏
             */
            Class<?> cpInfoClazz = Class.forName("com.yyh.sdk.CPInfo");
            // 创建实例
            Object mCpInfo = cpInfoClazz.newInstance();
            // 给实例的字段赋值
            cpInfoClazz.getDeclaredField("appid").set(mCpInfo, appid);
            cpInfoClazz.getDeclaredField("privateKey").set(mCpInfo, privateKey);
            cpInfoClazz.getDeclaredField("publicKey").set(mCpInfo, publicKey);
            // 不需要其他游戏的账号登录
            cpInfoClazz.getDeclaredField("needAccount").set(mCpInfo, false);
            // 0 横屏, 1 竖屏
            int orientation;
            // A portrait activity gives 1 and a landscape one gives 0; the same value is passed to
            // startSplash below.
            if (Utils.isScreenOrientationPortrait(activity)) {
                orientation = 1;
            } else {
                orientation = 0;
            }
            cpInfoClazz.getDeclaredField("orientation").set(mCpInfo, orientation);

            // 设置debug模式
            PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                    "com.yyh.sdk.YYHSDKAPI", "setDebugModel", new Class[] { boolean.class },
                    new Object[] { debug });

            // 显示闪屏
            PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                    "com.yyh.sdk.YYHSDKAPI", "startSplash", new Class[] { Activity.class, int.class, int.class},
                    new Object[] { activity, orientation, 3000 });

            // 调用singleInit, 不传入账号回调
            final Class<?> accountCallbackClazz = Class.forName("com.yyh.sdk.AccountCallback");
            // singleInit receives the CPInfo filled above, so every field assignment has to happen
            // before this call.
            PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                    "com.yyh.sdk.YYHSDKAPI", "singleInit",
                    new Class[] { Activity.class, cpInfoClazz, accountCallbackClazz },
                    new Object[] { activity, mCpInfo, null });

            // 创建支付结果回调代理
            final Class<?> payResultCallbackClazz = Class.forName("com.yyh.sdk.PayResultCallback");
            // The handler keeps the sgCallback given to this init call, so every pay result routed
            // through the proxy reports there.
            InvocationHandler payResultHandler = new YYHPayResultCallback(sgCallback);
            // Built with the activity's class loader, the same loader the reflective SDK calls
            // use.
            payResultCallback = Proxy.newProxyInstance(activity.getClassLoader(),
                    new Class<?>[] { payResultCallbackClazz }, payResultHandler);

            Logger.d("TelroDorSDK", "YYH.init() -> Finish.");
        } catch (Exception e) {
            // Any failure in the reflective steps is only logged: init returns normally,
            // sgCallback is not called, and the proxy field keeps its earlier value.
            Logger.e("TelroDorSDK", "YYH.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public void pay(String paycode) {
        // Reads the same "YYH" set as init, where each paycode owns prefixed keys; for example,
        // paycode "p1" uses p1_productId, p1_productPrice and p1_productName.
        Properties yyhProp = Service.getProperties(activity, "YYH");
        try {
            // 获取计费点配置
            String productId = yyhProp.getProperty(paycode + "_productId", "");
            String productPrice = yyhProp.getProperty(paycode + "_productPrice", "0");
            // The stored text is turned into ISO-8859-1 bytes and read again as UTF-8, which
            // recovers a UTF-8 name whose bytes were each read as one Latin-1 character.
            String productName =
                    new String(yyhProp.getProperty(paycode + "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
            String notifyurl = yyhProp.getProperty("notifyurl", "");
            // An empty or missing productId hands the paycode to
            // SingleInner.noGetPaycodeIteratePay, and no payment starts here.
            if ("".equals(productId)) {
                SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
            } else {
                // A missing price falls back to "0" and gives 0.0f; non-numeric text throws
                // NumberFormatException, which the catch below only logs.
                float price = Float.parseFloat(productPrice);
                // Stored before the SDK call because YYHPayResultCallback reads the real code back
                // from SingleInner to build its "E_" charge code.
                SingleInner.getInstance().setRealCode(productId);
                SingleInner.getInstance().setPrice(productPrice);
                // 反射com.yyh.sdk.PayParams
                Class<?> payParamsClazz = Class.forName("com.yyh.sdk.PayParams");
                Object payParams = payParamsClazz.newInstance();
                // :waresid:购买的商品编号
                PluginUtils.invokeMethod(activity.getClassLoader(),
                        "com.yyh.sdk.PayParams", "buildWaresid", payParams,
                        new Class[] { int.class },
                        new Object[] { Integer.parseInt(productId) });
                // :waresName:购买的商品名字
                PluginUtils.invokeMethod(activity.getClassLoader(),
                        "com.yyh.sdk.PayParams", "buildWaresName", payParams,
                        new Class[] { String.class }, new Object[] { productName });
                // 订单号
                PluginUtils.invokeMethod(activity.getClassLoader(),
                        "com.yyh.sdk.PayParams", "buildCporderid", payParams,
                        new Class[] { String.class },
                        new Object[] { SingleInner.getInstance().getOrderId() });
                // 购买的商品的价格 buildPrice
                PluginUtils.invokeMethod(activity.getClassLoader(),
                        "com.yyh.sdk.PayParams", "buildPrice", payParams,
                        new Class[] { float.class }, new Object[] { price });
                // 应用的私有信息
                PluginUtils.invokeMethod(activity.getClassLoader(),
                        "com.yyh.sdk.PayParams", "buildCpprivateinfo", payParams,
                        new Class[] { String.class }, new Object[] { "Telrodor" });
                // notifyurl is a single key shared by all paycodes, and it is added only when it
                // is configured.
                if (!"".equals(notifyurl)) {
                    // 支付结果通知地址
                    PluginUtils.invokeMethod(activity.getClassLoader(),
                            "com.yyh.sdk.PayParams", "buildNotifyurl",
                            payParams, new Class[] { String.class }, new Object[] { notifyurl });
                }

                // 调用支付
                Class<?> payResultCallbackClazz =
                        Class.forName("com.yyh.sdk.PayResultCallback");
                // Passes the proxy stored by init; the payment outcome arrives later through
                // YYHPayResultCallback.
                PluginUtils.invokeStaticMethod(activity.getClassLoader(),
                        "com.yyh.sdk.YYHSDKAPI", "startPay",
                        new Class[] { Activity.class, payParamsClazz, payResultCallbackClazz },
                        new Object[] { activity, payParams, payResultCallback });

                Logger.d("TelroDorSDK", "YYH.pay() -> Finish.");
            }
        } catch (Exception e) {
            // Reflection and parse failures end up here and are only logged, so the caller gets no
            // callback for this attempt.
            Logger.e("TelroDorSDK", "YYH.pay() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public boolean showMoreGame() {
        return false;
    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        // Returns false without ever using sgExitCallback.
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
