/*
 * Bridges the game's store interface to the MSDK login library and the Unipay payment plugin,
 * reaching their classes only by name through reflection. init must run first: it keeps the
 * activity, reads the "MSDK" properties, initializes the platform, registers a proxy observer
 * backed by MSDKLoginCallback, and creates the Unipay API object and its service callback. pay
 * then checks the stored login record. With a QQ login it builds a signed goods request and
 * launches payment; with no login it starts login, and on success MSDKLoginCallback calls pay
 * again with SingleInner's paycode. The lifecycle methods forward activity events to WGPlatform.
 */
package com.telrodor.sdk.store.msdk;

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

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

public class MSDK implements Single {

    /**
     * Set by init and read by login, pay, getPlatform and every lifecycle forward, so none of
     * those may run before init.
     */
    private Activity activity;
    /**
     * Created in init and used for logging and for signing and serializing the goods string in
     * getGoodsInfo.
     */
    private MSDKUtils utils;
    /**
     * Lazily created singleton; MSDKCallback and MSDKLoginCallback reach this same instance
     * through getInstance.
     */
    private static MSDK msdk;
    private String qqAppId;
    private String qqAppKey;
    private String wxAppId;
    private String msdkKey;
    /**
     * MSDKOfferId goes into the platform base info at init, while MidasOfferId is written into
     * each payment request.
     */
    private String MSDKOfferId;
    private String MidasOfferId;
    /**
     * userId and userKey are refreshed from the login record on every QQ payment: the open_id and
     * the QQ pay token.
     */
    private String userId;
    private String userKey;
    /**
     * Created once in init and reused by every LaunchPay call; it stays null if init stops at the
     * duplicate-activity check or fails earlier.
     */
    private Object unipayPlugAPI;
    /**
     * Service callback object created in init and passed with every payment request so the plugin
     * can report back.
     */
    private Object msdkCallback;


    public static MSDK getInstance() {
        if (msdk == null) {
            msdk = new MSDK();
        }
        return msdk;
    }

    private MSDK() {
    }

    @Override
    public void appAttachBase(Application application) {
    }

    @Override
    public void appInit(Application application) {
    }

    /**
     * Sets up the platform in a fixed order: base info and Initialized, permissions, observer,
     * handling of the launch intent, then the payment plugin and MSDKCallback. Any exception skips
     * the remaining steps and is only logged.
     */
    @Override
    public void init(final Activity activity, SGCallback sgCallback) {
        this.activity = activity;
        utils = new MSDKUtils(this.activity);
        // Every key below is read from the "MSDK" properties; a missing key gives null.
        Properties msdkProper = Service.getProperties(this.activity, "MSDK");
        qqAppId = msdkProper.getProperty("qqAppId");
        qqAppKey = msdkProper.getProperty("qqAppKey");
        wxAppId = msdkProper.getProperty("wxAppId");
        msdkKey = msdkProper.getProperty("msdkKey");
        MSDKOfferId = msdkProper.getProperty("MSDKOfferId");
        MidasOfferId = msdkProper.getProperty("MidasOfferId");
        try {
            // 检测是否存在多实例
            Boolean isDifferentActivity = (Boolean) PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "IsDifferentActivity", new Class[]{Activity.class}, new Object[]{this.activity});
            // When the platform reports a duplicate game activity, this one finishes and no
            // further setup runs.
            if (isDifferentActivity) {
                utils.logger2d("Warning!Reduplicate game activity was detected.Activity will finish immediately.");
                this.activity.finish();
            } else {
                //1.构造msdk基本信息
                Class<?> msdkBaseInfoClassType = Class.forName("com.tencent.msdk.api.MsdkBaseInfo");
                // A fresh base-info instance is filled field by field through reflection before
                // Initialized receives it.
                Object baseInfo = msdkBaseInfoClassType.newInstance();
                msdkBaseInfoClassType.getDeclaredField("qqAppId").set(baseInfo, qqAppId);
                msdkBaseInfoClassType.getDeclaredField("qqAppKey").set(baseInfo, qqAppKey);
                msdkBaseInfoClassType.getDeclaredField("wxAppId").set(baseInfo, wxAppId);
                msdkBaseInfoClassType.getDeclaredField("msdkKey").set(baseInfo, msdkKey);
                msdkBaseInfoClassType.getDeclaredField("offerId").set(baseInfo, MSDKOfferId);
                PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "Initialized", new Class[]{Activity.class, msdkBaseInfoClassType}, new Object[]{this.activity, baseInfo});

                //2.设定QQ空间授权项
                Class<?> wgQZonePermissionsClassType = Class.forName("com.tencent.msdk.api.WGQZonePermissions");
                // The static constant is read with a null receiver and passed on as the permission
                // value.
                int eOPEN_ALL = wgQZonePermissionsClassType.getDeclaredField("eOPEN_ALL").getInt(null);
                PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "WGSetPermission", new Class[]{int.class}, new Object[]{eOPEN_ALL});

                //3.设定回调,设置sdk登录回调接口
                InvocationHandler msdkCallbackHandler = new MSDKLoginCallback(this.activity, sgCallback);
                Class<?> wgPlatformObserverClassType = Class.forName("com.tencent.msdk.api.WGPlatformObserver");
                // The observer interface is implemented by a dynamic proxy whose handler acts only
                // on OnLoginNotify. It is registered before wakeUpFromHall runs on the launch
                // intent.
                Object wgPlatformObserver = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{wgPlatformObserverClassType}, msdkCallbackHandler);
                PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "WGSetObserver", new Class[]{wgPlatformObserverClassType}, new Object[]{wgPlatformObserver});

                wakeUpFromHall();

                //初始化UnipayPlugAPI对象 --Midaspayplugin
                Class<?> unipayPlugAPIClassType = Class.forName("com.tencent.unipay.plugsdk.UnipayPlugAPI");
                Constructor<?> unipayPlugAPIConstructor = unipayPlugAPIClassType.getConstructor(Context.class);
                unipayPlugAPI = unipayPlugAPIConstructor.newInstance(this.activity);

                //设置unipayPlugAPI的环境变量,默认"release"
                String env = msdkProper.getProperty("env", "release");
                //设置是否在控制台打印log
                boolean logEnable = Boolean.parseBoolean(msdkProper.getProperty("logEnable", "false"));

                PluginUtils.invokeMethod(this.activity.getClassLoader(), "com.tencent.unipay.plugsdk.UnipayPlugAPI", "setEnv", unipayPlugAPI, new Class[]{String.class}, new Object[]{env});
                // Boolean.TYPE selects the setLogEnable overload that takes a primitive boolean.
                PluginUtils.invokeMethod(this.activity.getClassLoader(), "com.tencent.unipay.plugsdk.UnipayPlugAPI", "setLogEnable", unipayPlugAPI, new Class[]{Boolean.TYPE}, new Object[]{logEnable});

                //初始化IUnipayServiceCallBackPro对象
                String path = activity.getFilesDir().getAbsolutePath() + File.separator + "MSDK".substring(4);
                // The generated callback type is built from the activity and a path under the
                // app's files directory; newInstance then creates the object handed to every
                // LaunchPay.
                msdkCallback = new CreateIUnipayServiceCallBackPro(this.activity, path).generateMSDKIUnipayServiceCallBackPro().newInstance();
                // MSDKCallback receives sgCallback only here, after every earlier step succeeded;
                // payment results are reported to the game through it.
                MSDKCallback.getInstance().init(sgCallback);
                Logger.d("TelroDorSDK", "MSDK.init() -> Finish.");
            }
        } catch (Exception e) {
            Logger.e("TelroDorSDK", "MSDK.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public boolean showMoreGame() {
        // Always returns false and does nothing else.
        return false;
    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        // Always returns false and does nothing with the exit callback.
        return false;
    }

    /**
     * Starts a QQ login through WGLogin. The outcome arrives later at
     * MSDKLoginCallback.OnLoginNotify, not here. pay calls this when no one is logged in, and so
     * does MSDKCallback.UnipayNeedLogin.
     */
    public void login() {
        try {
            Class<?> ePlatform = Class.forName("com.tencent.msdk.consts.EPlatform");
            Object ePlatform_QQ = ePlatform.getDeclaredField("ePlatform_QQ").get(null);
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform","WGLogin",new Class[]{ePlatform},new Object[]{ePlatform_QQ});
            Logger.d("TelroDorSDK", "MSDK.login() -> Finish.");
        } catch (Exception e) {
            Logger.e("TelroDorSDK", "MSDK.login() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * Chooses by login state. A QQ login leads to a signed goods payment; no login starts login,
     * after which a successful notification calls pay again. Any other platform, or a null from
     * getPlatform, does nothing.
     */
    @Override
    public void pay(String paycode) {
        try {
            Class<?> ePlatform = Class.forName("com.tencent.msdk.consts.EPlatform");
            Object ePlatform_None = ePlatform.getDeclaredField("ePlatform_None").get(null);
            Object ePlatform_QQ = ePlatform.getDeclaredField("ePlatform_QQ").get(null);

            if (getPlatform() == ePlatform_QQ) {
                String prodcutId = getGoodsInfo(paycode);
                // Null means getGoodsInfo found neither a price nor an appKey, or failed; the
                // paycode then goes to SingleInner's fallback path.
                if(prodcutId == null){
                    SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
                }else{
                    //部分步骤1. 获取传递参数：openId、openKey
                    Class<?> loginRet = Class.forName("com.tencent.msdk.api.LoginRet");
                    Object lr = loginRet.newInstance();
                    // WGGetLoginRecord fills the fresh LoginRet in place; its open_id and QQ pay
                    // token become openId and openKey below.
                    PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform","WGGetLoginRecord",new Class[]{loginRet},new Object[]{lr});
                    userId = (String)loginRet.getDeclaredField("open_id").get(lr);
                    Class<?> tokenType = Class.forName("com.tencent.msdk.consts.TokenType");
                    int eToken_QQ_Pay = tokenType.getDeclaredField("eToken_QQ_Pay").getInt(null);
                    userKey = (String)PluginUtils.invokeMethod(activity.getClassLoader(), "com.tencent.msdk.api.LoginRet", "getTokenByType", lr, new Class[]{int.class}, new Object[]{eToken_QQ_Pay});

                    // 部分步骤2.获取传递参数：pf,pfKey
                    String pf = (String) PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform","WGGetPf",new Class[]{String.class},new Object[]{""});
                    // Null class and argument arrays select the no-argument WGGetPfKey.
                    String pfKey = (String) PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform","WGGetPfKey",null,null);

                    // 物品配置对象 UnipayGoodsRequest 继承于 UnipayPayBaseRequest
                    Class<?> unipayGoodsRequest = Class.forName("com.tencent.unipay.request.UnipayGoodsRequest");
                    Class<?> unipayPayBaseRequest = Class.forName("com.tencent.unipay.request.UnipayPayBaseRequest");
                    // getDeclaredField sees only fields declared on that exact class, so
                    // base-request fields are set through unipayPayBaseRequest and goods fields
                    // through unipayGoodsRequest.
                    Object request = unipayGoodsRequest.newInstance();
                    //offerId值
                    unipayPayBaseRequest.getDeclaredField("offerId").set(request, MidasOfferId);
                    //本次购买的物品信息
                    unipayGoodsRequest.getDeclaredField("prodcutId").set(request, prodcutId);
                    //openId值
                    unipayPayBaseRequest.getDeclaredField("openId").set(request, userId);
                    //openKey值
                    unipayPayBaseRequest.getDeclaredField("openKey").set(request, userKey);
                    //session_id值
                    unipayPayBaseRequest.getDeclaredField("sessionId").set(request, "openid");
                    //session类型
                    unipayPayBaseRequest.getDeclaredField("sessionType").set(request, "kp_actoken");
                    unipayPayBaseRequest.getDeclaredField("saveValue").set(request, "1");
                    //平台分区ID
                    unipayPayBaseRequest.getDeclaredField("zoneId").set(request, "1");
                    //pf值
                    unipayPayBaseRequest.getDeclaredField("pf").set(request, pf);
                    //pfKey值
                    unipayPayBaseRequest.getDeclaredField("pfKey").set(request, pfKey);
                    //acctType值
                    unipayPayBaseRequest.getDeclaredField("acctType").set(request, "common");

                    //设置unipayGoodsRequest的tokenType
                    unipayGoodsRequest.getDeclaredField("tokenType").setInt(request, 3);

                    //调用支付方法
                    Class<?> iUnipayServiceCallBackProClassType = Class.forName("com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro");
                    // LaunchPay is looked up with the base request type as its first parameter;
                    // the outcome comes back through msdkCallback.
                    PluginUtils.invokeMethod(activity.getClassLoader(), "com.tencent.unipay.plugsdk.UnipayPlugAPI", "LaunchPay", unipayPlugAPI, new Class[]{unipayPayBaseRequest, iUnipayServiceCallBackProClassType}, new Object[]{request, msdkCallback});
                    Logger.d("TelroDorSDK", "MSDK.pay() -> Finish.");
                }
            } else if (getPlatform() == ePlatform_None) {
                // 没登录
                login();
            }
        } catch (Exception e) {
            Logger.e("TelroDorSDK", "MSDK.pay() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * Builds the product string for a paycode from the keys <paycode>_productPrice, _productName
     * and _productDesc plus appKey, and signs it. As a side effect it records the price on
     * SingleInner. Returns null when price is 0 and appKey is empty, or when anything throws.
     */
    private String getGoodsInfo(String paycode){
        String value = null;
        try {
            Properties msdkProper = Service.getProperties(activity, "MSDK");
            // The configured price is multiplied by ten; a missing key gives 0, and a non-numeric
            // value throws, so null is returned and no price is set. Example: 6 becomes 60.
            int productPrice = Integer.parseInt(msdkProper.getProperty(paycode + "_productPrice", "0")) * 10; //单价
            SingleInner.getInstance().setPrice(String.valueOf(productPrice));
            // Turning the characters back into ISO-8859-1 bytes and decoding those bytes as UTF-8
            // recovers UTF-8 text that was loaded as ISO-8859-1.
            String productName = new String(msdkProper.getProperty(paycode + "_productName", "").getBytes("ISO-8859-1"), "UTF-8"); //名称
            String productDesc = new String(msdkProper.getProperty(paycode + "_productDesc", "").getBytes("ISO-8859-1"), "UTF-8"); //描述

            String appKey = msdkProper.getProperty("appKey", "");
            // Signing runs when a price or an appKey is present; with both missing the method
            // returns null.
            if (productPrice != 0 || !"".equals(appKey)) {
                String number = "1";
                String appMode = "1";
                String appMetaData = "TelroDor";
                // Example: paycode "p1" at price 60 gives "p1*60*1".
                String payItem = new StringBuilder(String.valueOf(paycode)).append("*").append(productPrice).append("*").append(number).toString();
                String meta = new StringBuilder(String.valueOf(productName)).append("*").append(productDesc).toString();
                String[] print = {payItem, appMode, meta, appMetaData, appKey};
                // 签名原文为排序后各参数依次拼接
                Arrays.sort(print);
                String sigBase = new StringBuilder().append(print[0]).append(print[1]).append(print[2]).append(print[3]).append(print[4]).toString();
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put("payitem", payItem);
                temp.put("appmode", appMode);
                temp.put("goodsmeta", meta);
                temp.put("app_metadata", appMetaData);
                // The sig is MSDKUtils' SHA encoding of the sorted concatenation. The unsorted
                // fields are stored alongside it, and mapToString joins all five into the value
                // returned.
                temp.put("sig", utils.encodeBySHA(sigBase));
                value = utils.mapToString(temp);
            }
        } catch (Exception e) {
            TelrodorUtils.printExceptionLog(e);
        }
        return value;
    }

    /**
     * Reads the stored login record. Flag 0 maps the record's platform int to its EPlatform value
     * through getEnum; any other flag gives ePlatform_None; an exception gives null.
     */
    public Object getPlatform(){
        Object ePlatform = null;
        try {
            Class<?> loginRet = Class.forName("com.tencent.msdk.api.LoginRet");
            Object ret = loginRet.newInstance();
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform","WGGetLoginRecord",new Class[]{loginRet},new Object[]{ret});
            Class<?> callbackRet = Class.forName("com.tencent.msdk.api.CallbackRet");
            // flag and platform are declared on CallbackRet, so they are read through that class
            // even though the instance is a LoginRet.
            int flag = callbackRet.getDeclaredField("flag").getInt(ret);
            if (flag == 0) {
                int platform = callbackRet.getDeclaredField("platform").getInt(ret);
                ePlatform = PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.consts.EPlatform", "getEnum", new Class[]{int.class}, new Object[]{platform});
            } else {
                ePlatform = Class.forName("com.tencent.msdk.consts.EPlatform").getDeclaredField("ePlatform_None").get(null);
            }
        } catch (Exception e) {
            TelrodorUtils.printExceptionLog(e);
        }
        return ePlatform;
    }


    @Override
    public void onStart() {
    }

    /**
     * Each forward below needs the activity from init; onStart forwards nothing.
     */
    @Override
    public void onRestart() {
        PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "onRestart", null, null);
    }

    @Override
    public void onResume() {
        PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "onResume", null, null);
    }

    @Override
    public void onPause() {
        PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "onPause", null, null);
    }

    @Override
    public void onStop() {
        PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "onStop", null, null);
    }

    @Override
    public void onDestroy() {
        PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "onDestory", new Class[]{Activity.class}, new Object[]{this.activity});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Integer.TYPE selects the primitive int parameters; requestCode and resultCode are boxed
        // for the reflective call.
        PluginUtils.invokeStaticMethod(this.activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "onActivityResult", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, new Object[]{requestCode, resultCode, data});
        utils.logger2d("onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {
        utils.logger2d("onNewIntent");
        // The intent is replaced first because wakeUpFromHall reads activity.getIntent();
        // otherwise the old launch intent would be handled again.
        activity.setIntent(intent);
        wakeUpFromHall();
    }


    /**
     * Runs from init and onNewIntent on the activity's current intent. If the platform's
     * wakeUpFromHall returns true the intent is only logged; otherwise it is also passed to
     * handleCallback.
     */
    private void wakeUpFromHall() {
        Boolean isWakeUpFromHall = (Boolean) PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "wakeUpFromHall", new Class[]{Intent.class}, new Object[]{activity.getIntent()});
        if (isWakeUpFromHall) {
            utils.logger2d("LoginPlatform is Hall");
            utils.logger2d(activity.getIntent());
        } else {
            utils.logger2d("LoginPlatform is not Hall");
            utils.logger2d(activity.getIntent());
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.tencent.msdk.api.WGPlatform", "handleCallback", new Class[]{Intent.class}, new Object[]{activity.getIntent()});
        }
    }

}
