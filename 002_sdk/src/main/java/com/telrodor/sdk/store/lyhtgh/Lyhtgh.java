/*
 * Adapts a payment library, reached only through reflection, to the Single interface. appInit
 * creates the library's PayApplication and calls its method a with the application context. init
 * fetches and initializes the SdkPayServer singleton and wraps the caller's callback in a
 * LyhtghHandler. pay then builds a signed order string from the "Lyhtgh" properties and starts the
 * payment with that handler. init must run before pay, because pay uses the activity, context,
 * server instance and handler that init stores; the exit, more-games and lifecycle hooks do
 * nothing here.
 */
package com.telrodor.sdk.store.lyhtgh;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.io.IOException;
import java.util.Properties;

public class Lyhtgh implements Single {
    /**
     * Lazily created singleton: getInstance creates it on the first call and returns the same
     * object afterwards.
     */
    private static Lyhtgh lyhtgh;
    /**
     * The SdkPayServer object returned by its static getInstance; every later reflective call on
     * the server targets it.
     */
    private Object sdkPayInstance;
    /**
     * Created in init around the caller's callback and passed to startSdkServerPay, so the result
     * of every pay reaches that callback.
     */
    private LyhtghHandler mPayHandler;

    private Activity activity;
    private Context context;

    public static Lyhtgh getInstance() {
        if (lyhtgh == null) {
            lyhtgh = new Lyhtgh();
        }
        return lyhtgh;
    }

    private Lyhtgh() {
    }


    @Override
    public void appAttachBase(Application application) {
    }

    @Override
    public void init(Activity activity, SGCallback sgCallback) {
        this.activity = activity;
        // The application context's class loader is used for every reflective lookup of the
        // payment library in this class.
        context = activity.getApplicationContext();
        sdkPayInstance = PluginUtils.invokeStaticMethod(context.getClassLoader(), "com.lyhtgh.pay.SdkPayServer", "getInstance", null, null);
        PluginUtils.invokeMethod(context.getClassLoader(), "com.lyhtgh.pay.SdkPayServer", "initSdkPayServer", sdkPayInstance, null, null);
        mPayHandler = new LyhtghHandler(sgCallback);
    }

    @Override
    public void appInit(Application context) {
        try {
            Class<?> lyhtghApplication = Class.forName("com.lyhtgh.pay.application.PayApplication");
            // newInstance needs a public no-argument constructor; a failure here or in the call
            // below is logged and not rethrown.
            Object mPayApplication = lyhtghApplication.newInstance();
            PluginUtils.invokeMethod(context.getClassLoader(), "com.lyhtgh.pay.application.PayApplication", "a", mPayApplication, new Class[]{Context.class}, new Object[]{context.getApplicationContext()});

            Logger.d("TelroDorSDK", "Lyhtgh.appInit() -> Finish.");
        } catch (Exception e) {
            Logger.e("TelroDorSDK", "Lyhtgh.appInit() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public void pay(String paycode) {
        try {
            // Store-wide keys are read first, then keys prefixed with the paycode, so paycode "p1"
            // reads p1_productId, p1_productPrice and so on.
            Properties properties = Service.getProperties(activity, "Lyhtgh");
            String merchantPasswd = properties.getProperty("merchantPasswd", "");
            String merchantId = properties.getProperty("merchantId", "");
            String appId = properties.getProperty("appId", "");
            String appVersion = properties.getProperty("appVersion", "");
            // Turns the value back into ISO-8859-1 bytes and decodes those bytes as UTF-8, which
            // recovers UTF-8 text that was read as Latin-1; productName and productDesc get the
            // same treatment.
            String appName = new String(properties.getProperty("appName", "").getBytes("ISO-8859-1"), "UTF-8");
            String sdkChannelId = properties.getProperty("sdkChannelId", "");
            String gameType = properties.getProperty("gameType", "");

            String productId = properties.getProperty(paycode + "_productId", "");
            String productPrice = properties.getProperty(paycode + "_productPrice", "");
            String productName = new String(properties.getProperty(paycode + "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
            String productDesc = new String(properties.getProperty(paycode + "_productDesc", "").getBytes("ISO-8859-1"), "UTF-8");
            // Defaults to "1", so it is not part of the all-empty check below.
            String productType = properties.getProperty(paycode + "_productExtra", "1");

            // The paycode goes to noGetPaycodeIteratePay only when all four product keys are
            // missing or empty; if any one is present, the pay goes ahead with the others left
            // empty.
            if ("".equals(productId) && "".equals(productPrice)
                    && "".equals(productName) && "".equals(productDesc)) {
                SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
            } else {
                // setRealCode gets the product id. The price is then converted with
                // Utils.changeY2F, and that converted value goes into both the signature and the
                // order string.
                SingleInner.getInstance().setRealCode(productId);
                productPrice = Utils.changeY2F(productPrice);

                String cpChannelId = ChammdBean.getChannel();
                String orderId = SingleInner.getInstance().getOrderId();
                // Alternating key and value entries, passed to getSignature together with
                // merchantPasswd; the order string below repeats the same fields in the same order
                // and appends merchantSign and showUIKey=false.
                String[] params = {"orderId", orderId, "merchantId", merchantId,
                        "appId", appId, "appVersion", appVersion,
                        "appName", appName, "payPointNum", productId,
                        "price", productPrice, "productName", productName,
                        "orderDesc", productDesc, "cpChannelId", cpChannelId,
                        "sdkChannelId", sdkChannelId, "payType", productType,
                        "gameType", gameType};
                String merchantSign = (String) PluginUtils.invokeMethod(context.getClassLoader(), "com.lyhtgh.pay.SdkPayServer", "getSignature", sdkPayInstance, new Class[]{String.class, Object[].class}, new Object[]{merchantPasswd, params});

                String orderInfo = "orderId=" + orderId + "&merchantId=" + merchantId
                        + "&appId=" + appId + "&appVersion=" + appVersion
                        + "&appName=" + appName + "&payPointNum=" + productId
                        + "&price=" + productPrice + "&productName=" + productName
                        + "&orderDesc=" + productDesc + "&cpChannelId=" + cpChannelId
                        + "&sdkChannelId=" + sdkChannelId + "&payType=" + productType
                        + "&gameType=" + gameType + "&merchantSign=" + merchantSign
                        + "&showUIKey=false";
                // The outcome arrives later as a message on mPayHandler; nothing is read from this
                // call's return value.
                PluginUtils.invokeMethod(context.getClassLoader(), "com.lyhtgh.pay.SdkPayServer", "startSdkServerPay", sdkPayInstance, new Class[]{Activity.class, Handler.class, String.class}, new Object[]{activity, mPayHandler, orderInfo});

                Logger.d("TelroDorSDK", "Lyhtgh.pay() -> Finish.");
            }
        } catch (IOException e) {
            // Only IOException is caught here, which covers the UnsupportedEncodingException the
            // charset conversions can throw; any other exception propagates to the caller.
            Logger.e("TelroDorSDK", "Lyhtgh.pay() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        // Returns false without using the callback; showMoreGame below does the same.
        return false;
    }

    @Override
    public boolean showMoreGame() {
        return false;
    }

    /**
     * This and the remaining lifecycle and intent hooks are empty for this store.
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
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
