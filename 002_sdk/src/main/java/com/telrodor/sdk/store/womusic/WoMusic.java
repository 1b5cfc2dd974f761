/*
 * Connects a balance-payment library, reached only through reflection, to the Single store
 * interface. init reads the "WoMusic" properties, builds the consumer object, initialises the
 * library and wraps a WoMusicCallback in a dynamic proxy of the library's payment-callback
 * interface. The stored activity and that proxy are reused by every later pay call, so init must
 * run first. pay looks up the paycode's product entries, records the real code and a new order id
 * in SingleInner, and picks one of three library calls from the product's charge mode. The chosen
 * mode stays in a field that the callback reads when the result arrives.
 */
package com.telrodor.sdk.store.womusic;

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
import java.util.Properties;

public class WoMusic implements Single {
    
    /**
     * Created lazily by getInstance and shared with WoMusicCallback, which reads chargeMode
     * through it.
     */
    private static WoMusic woMusic = null;
    private Activity activity;
    /**
     * Charge mode of the most recent pay request as read from the properties ("1", "2", "3" or
     * another value). It is package-visible so WoMusicCallback can tell an unsubscribe result from
     * a purchase, and it is null until pay first reaches the product branch.
     */
    protected String chargeMode;
    /**
     * Dynamic proxy of the library's payment-callback interface, created in init and passed as the
     * last argument of every payment call; it stays null if init failed before creating it.
     */
    private Object iPaymentCallback;
    
    public static WoMusic getInstance() {
        if (woMusic == null) {
            woMusic = new WoMusic();
        }
        return woMusic;
    }
    
    private WoMusic() {}

    @Override
    public void init(Activity activity, SGCallback sgCallback) {
        // Stored before anything that can throw, so pay still has an activity for reading
        // properties even if the rest of init fails.
        this.activity = activity;
        try {
            Properties properties = Service.getProperties(activity, "WoMusic");
            String appId = properties.getProperty("appId", "");
            String appSecret = properties.getProperty("appSecret", "");
            String callbackHost = properties.getProperty("callbackHost", "");
            // Only callbackScheme has a non-empty default; the other keys fall back to empty
            // strings.
            String callbackScheme = properties.getProperty("callbackScheme", "openplatform");
            String apiHost = properties.getProperty("apiHost", "");
            // Takes the bytes of a value read as ISO-8859-1 and decodes them as UTF-8, which
            // restores non-Latin text stored as UTF-8 in the properties file when it was loaded as
            // ISO-8859-1.
            String appName = new String(properties.getProperty("appName", "").getBytes("ISO-8859-1"), "UTF-8");
            String partnerName = new String(properties.getProperty("partnerName", "").getBytes("ISO-8859-1"), "UTF-8");
            String serverPhone = properties.getProperty("serverPhone", "");
            
            Class<?> openClass = Class.forName("com.ailk.openplatform.entitys.OpenConsumer");
            // The four-String constructor receives appId, appSecret, callbackHost and
            // callbackScheme in that order.
            Constructor<?> constructor = openClass.getConstructor(String.class, String.class, String.class, String.class);
            Object openConsumer = constructor.newInstance(appId, appSecret, callbackHost, callbackScheme);

            // The parameter types listed must match the library's static init signature exactly,
            // or the lookup fails and the catch below logs it.
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), 
                    "com.asiainfo.android.wo.bp.BalancePaymentSDK", "init", 
                    new Class[] { Context.class, openClass, String.class, String.class, String.class, String.class },
                    new Object[] { activity, openConsumer, apiHost, appName, partnerName, serverPhone });
            Class<?> iPaymentCallbackClazz = Class.forName("com.asiainfo.android.wo.bp.callback.IPaymentCallback");
            InvocationHandler iPaymentCallbackHandler = new WoMusicCallback(sgCallback);
            // Every method call on this proxy lands in WoMusicCallback.invoke, which turns it into
            // the game's result callback.
            iPaymentCallback = Proxy.newProxyInstance(activity.getClassLoader(), 
                    new Class[] { iPaymentCallbackClazz }, iPaymentCallbackHandler);
            Logger.d("TelroDorSDK", "WoMusic.init() -> Finish.");
            
        } catch (Exception e) {
            // Any failure, including a missing library class, is only logged; sgCallback is not
            // notified.
            Logger.e("TelroDorSDK", "WoMusic.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * Resolves paycode through the keys <paycode>_productId, _productName, _productPrice and
     * _productExtra, where the extra value is the charge mode and defaults to "1".
     */
    @Override
    public void pay(String paycode) {
        try {
            Properties properties = Service.getProperties(activity, "WoMusic");
            String cpId = properties.getProperty("cpId", "");
            String productId = properties.getProperty(paycode + "_productId", "");
            String productName = new String(properties.getProperty(paycode + "_productName", "").getBytes("ISO-8859-1"), "UTF-8");
            String productPrice = properties.getProperty(paycode + "_productPrice", "");
            String chargeMode = properties.getProperty(paycode + "_productExtra", "1");
    
            // Only when id, name and price are all empty is the paycode handed back to SingleInner
            // to try elsewhere; if any one is set, the purchase path runs with the others empty.
            if ("".equals(productId) && "".equals(productName) && "".equals(productPrice)) {
                SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
                
            } else {
                SingleInner.getInstance().setRealCode(productId);
                // The order id is the first five characters of cpId followed by a generated random
                // string, e.g. cpId "12345678" gives "12345" plus the random part. A cpId shorter
                // than five characters makes substring throw, which the outer catch logs.
                String orderId = cpId.substring(0, 5) + TelrodorUtils.genRandString(16, true);
                SingleInner.getInstance().setOrderId(orderId);
                // Set before the library call so the callback reads the mode of this request.
                this.chargeMode = chargeMode;
                // A non-numeric timeOut property throws NumberFormatException, which the catch
                // below logs.
                int timeOut = Integer.valueOf(properties.getProperty("timeOut", "60"));
                
                String payWay = properties.getProperty("payWay", "1");
                
                // Mode "2" pays BY_MONTH and mode "1" with payWay "2" pays BY_TIMES. Mode "3"
                // unsubscribes. Every other case, including the defaults of mode "1" and payWay
                // "1", goes to payWithoutCode.
                if (("1".equals(chargeMode) && "2".equals(payWay)) || "2".equals(chargeMode)) {
                    // The enum constant comes from the static valueOf because the library type is
                    // known only at run time.
                    Object chargeType = PluginUtils.invokeStaticMethod(activity.getClassLoader(), 
                            "com.asiainfo.android.wo.bp.constant.ChargeType", "valueOf", 
                            new Class[] { String.class }, new Object[] { "BY_TIMES" });
                    // Mode "2" replaces the BY_TIMES value with BY_MONTH.
                    if ("2".equals(chargeMode)) {
                        chargeType = PluginUtils.invokeStaticMethod(activity.getClassLoader(), 
                                "com.asiainfo.android.wo.bp.constant.ChargeType", "valueOf", 
                                new Class[] { String.class }, new Object[] { "BY_MONTH" });
                    }
                    payWithCode(productId, productName, orderId, productPrice, timeOut, chargeType);
                    
                } else if ("3".equals(chargeMode)) {
                    unSubWithCode(productId, productName, orderId, timeOut);
                    
                } else {
                    payWithoutCode(productId, productName, orderId, productPrice, timeOut);
                }
                Logger.d("TelroDorSDK", "WoMusic.pay() -> Finish.");
            }
        } catch (Exception e) {
            Logger.e("TelroDorSDK", "WoMusic.pay() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }
    
    /**
     * The price string is parsed with Double.valueOf, so an empty or non-numeric price throws
     * NumberFormatException into pay's catch.
     */
    private void payWithoutCode(String id, String name, String orderId, String price, int timeOut) throws ClassNotFoundException {
        Class<?> iPaymentCallbackClazz = Class.forName("com.asiainfo.android.wo.bp.callback.IPaymentCallback");
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), 
                "com.asiainfo.android.wo.bp.BalancePaymentSDK", "payWithoutCode",
                new Class[] { Activity.class, String.class, String.class, String.class, double.class, int.class, iPaymentCallbackClazz },
                new Object[] { activity, id, name, orderId, Double.valueOf(price), timeOut, iPaymentCallback });
    }
    
    /**
     * Uses the same argument order as payWithoutCode with the ChargeType value before the callback
     * proxy. The Class objects are looked up only to describe the method signature.
     */
    private void payWithCode(String id, String name, String orderId, String price, int timeOut, Object chargeType) throws ClassNotFoundException {
        Class<?> iPaymentCallbackClazz = Class.forName("com.asiainfo.android.wo.bp.callback.IPaymentCallback");
        Class<?> chargeTypeClazz = Class.forName("com.asiainfo.android.wo.bp.constant.ChargeType");
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), 
                "com.asiainfo.android.wo.bp.BalancePaymentSDK", "payWithCode",
                new Class[] { Activity.class, String.class, String.class, String.class, double.class, int.class, chargeTypeClazz, iPaymentCallbackClazz },
                new Object[] { activity, id, name, orderId, Double.valueOf(price), timeOut, chargeType, iPaymentCallback });
    }
    
    /**
     * Sends no price, and puts the UNSUB charge type before the timeout, unlike payWithCode.
     */
    private void unSubWithCode(String id, String name, String orderId, int timeOut) throws ClassNotFoundException {
        Class<?> iPaymentCallbackClazz = Class.forName("com.asiainfo.android.wo.bp.callback.IPaymentCallback");
        Object chargeType = PluginUtils.invokeStaticMethod(activity.getClassLoader(), 
                "com.asiainfo.android.wo.bp.constant.ChargeType", "valueOf", 
                new Class[] { String.class }, new Object[] { "UNSUB" });
        Class<?> chargeTypeClazz = Class.forName("com.asiainfo.android.wo.bp.constant.ChargeType");
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), 
                "com.asiainfo.android.wo.bp.BalancePaymentSDK", "unSubWithCode",
                new Class[] { Activity.class, String.class, String.class, String.class, chargeTypeClazz, int.class, iPaymentCallbackClazz },
                new Object[] { activity, id, name, orderId, chargeType, timeOut, iPaymentCallback });
    }

    /**
     * Left empty; this channel reports results through the callback proxy instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void appAttachBase(Application application) {
    }

    @Override
    public void appInit(Application application) {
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
    public void onNewIntent(Intent intent) {
    }

}
