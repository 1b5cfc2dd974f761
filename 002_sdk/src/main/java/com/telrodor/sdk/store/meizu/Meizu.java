/*
 * Connects the Single store interface to a game SDK that is reached only through reflection on
 * classes such as MzGameCenterPlatform. init reads appid and appkey from the "Meizu" properties,
 * initialises the platform and builds one MzPayListener proxy backed by MeizuPayListener. pay
 * reuses that proxy and the stored activity, so init must run first. pay builds a signed Bundle
 * from per-pay-code properties, and when any required value is missing it hands the pay code back
 * to SingleInner instead. The lifecycle hooks do nothing, and showExit and showMoreGame return
 * false.
 */
package com.telrodor.sdk.store.meizu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class Meizu implements Single{

    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    private static Meizu meizu;
    private Meizu(){};
    public static Meizu getInstance(){
        if(meizu == null){
            meizu = new Meizu();
        }
        return meizu;
    }

    /**
     * Set by init and used by pay and generatePayInfo; it is still null if init has not run.
     */
    private Activity activity;
    /**
     * The single listener proxy passed to both orderQueryConfirm and every singlePay call.
     */
    private Object mzPayListener;

    @Override
    public void init(Activity act, SGCallback sg) {
        this.activity = act;
        Properties p = Service.getProperties(act, "Meizu");
        String appid = p.getProperty("appid", "");
        String appkey = p.getProperty("appkey", "");
        try {
            // Static methods are looked up through the activity's class loader, where the SDK
            // classes are expected to be found.
            PluginUtils.invokeStaticMethod(act.getClassLoader(), "com.meizu.gamesdk.offline.core.MzGameCenterPlatform", "init", new Class[]{
                    Context.class, String.class, String.class
            }, new Object[]{
                    act, appid, appkey
            });

            InvocationHandler listenerHandler = new MeizuPayListener(
                    sg);
            Class<?> pluginClazz = Class.forName("com.meizu.gamesdk.model.callback.MzPayListener");
            mzPayListener = Proxy.newProxyInstance(act.getClassLoader(), new Class[] {
                    pluginClazz
            },
                    listenerHandler);
            // The same proxy goes to orderQueryConfirm, so any result that call reports on the
            // listener is handled by MeizuPayListener like a normal payment.
            PluginUtils.invokeStaticMethod(act.getClassLoader(), "com.meizu.gamesdk.offline.core.MzGameCenterPlatform", "orderQueryConfirm", new Class[]{
                    Activity.class, pluginClazz
            }, new Object[]{
                    act, mzPayListener
            });
            Logger.d("TelroDorSDK", "Meizu.init() -> Finish.");
        } catch (Exception e) {
            Logger.e("TelroDorSDK", "Meizu.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public void pay(String payCode) {
        Bundle payInfo = generatePayInfo(payCode);
        // A null Bundle means required configuration is missing or decoding failed; SingleInner
        // then handles the pay code through noGetPaycodeIteratePay.
        if (payInfo == null) {
            SingleInner.getInstance().noGetPaycodeIteratePay(payCode);
            return;
        }
        try {
            Class<?> listenerClazz = Class.forName("com.meizu.gamesdk.model.callback.MzPayListener");
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.meizu.gamesdk.offline.core.MzGameCenterPlatform", "singlePay", new Class[]{
                    Activity.class, Bundle.class, listenerClazz
            },
                    new Object[]{
                            activity, payInfo, mzPayListener
                    });
            Logger.d("TelroDorSDK", "Meizu.pay() -> Finish.");
        } catch (ClassNotFoundException e) {
            Logger.e("TelroDorSDK", "Meizu.pay() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * Returns null unless appid, appSecret and the pay code's product id are non-empty and its
     * price is not the exact string "0".
     */
    private Bundle generatePayInfo(String payCode) {
        Bundle payInfo = null;
        try {
            Properties p = Service.getProperties(activity, "Meizu");
            String appid = p.getProperty("appid", "");
            String appSecret = p.getProperty("appSecret", "");
            // Product keys are built from the pay code; for example, code "p1" reads p1_productId,
            // p1_productPrice, p1_productName and p1_productDesc.
            String productId = p.getProperty(payCode + "_productId", "");
            // The "0" default makes a missing price fail the check below; only the exact string
            // "0" is rejected, so "0.00" would pass.
            String amount = p.getProperty(payCode + "_productPrice", "0");
            String productSubject = p.getProperty(payCode + "_productName", "");
            // Re-encoding as ISO-8859-1 and decoding as UTF-8 recovers Chinese or other UTF-8 text
            // only if the properties were read as ISO-8859-1.
            productSubject = new String(productSubject.getBytes("ISO-8859-1"), "UTF-8");
            String productBody = p.getProperty(payCode + "_productDesc", "");
            productBody = new String(productBody.getBytes("ISO-8859-1"), "UTF-8");

            if (!"".equals(appid) && !"".equals(appSecret)
                    && !"".equals(productId) && !"0".equals(amount)) {
                // Product id and price are stored in SingleInner before paying; MeizuPayListener
                // later reads the price back for its charge id.
                SingleInner.getInstance().setRealCode(productId);
                SingleInner.getInstance().setPrice(amount);
                String cpUserInfo = "TelroDor";
                int payType = 0;
                // --------------------开始进行签名----------------------//
                long createTiem = System.currentTimeMillis();
                // Keys are joined alphabetically as key=value pairs separated by "&", and ":" plus
                // the secret is appended, for example "app_id=A&...&user_info=TelroDor:S".
                String signStr = "";
                signStr += "app_id=" + appid + "&";
                signStr += "cp_order_id=" + SingleInner.getInstance().getOrderId() + "&";
                signStr += "create_time=" + createTiem + "&";
                signStr += "pay_type=" + payType + "&";
                signStr += "product_body=" + productBody + "&";
                signStr += "product_id=" + productId + "&";
                signStr += "product_subject=" + productSubject + "&";
                signStr += "total_price=" + amount + "&";
                signStr += "user_info=" + cpUserInfo;
                signStr += ":" + appSecret;
                // The string is signed by the SDK's MD5Utils.sign, called through reflection.
                String sign = (String) PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.meizu.gamesdk.utils.MD5Utils", "sign", new Class[]{
                        String.class
                }, new Object[]{
                        signStr
                });
                String signType = "md5";
                // ---------------------签名结束------------------//
                payInfo = new Bundle();
                payInfo.putString("orderAppid", appid);
                payInfo.putString("cpInfo", cpUserInfo);
                payInfo.putString("amount", amount);
                payInfo.putString("orderId", SingleInner.getInstance().getOrderId());
                payInfo.putString("productBody", productBody);
                payInfo.putString("productId", productId);
                payInfo.putString("productSubject", productSubject);
                payInfo.putInt("payType", payType);
                payInfo.putString("sign", sign);
                payInfo.putString("signType", signType);
                payInfo.putBoolean("dis_sms", false);
                payInfo.putLong("createTime", createTiem);
                payInfo.putInt("payChannel", 0);
            }
        } catch (UnsupportedEncodingException e) {
            Logger.e("TelroDorSDK", "Meizu.generatePayInfo() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
        return payInfo;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean showExit(SGExitCallback gec) {
        return false;
    }

    @Override
    public boolean showMoreGame() {
        return false;
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void appInit(Application app) {
    }

    @Override
    public void appAttachBase(Application app) {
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
    
}
