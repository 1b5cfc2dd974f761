/*
 * Adapts a second ad SDK, reached only by reflection through the supplied class loader, offering
 * an interstitial and an app wall behind the Platform interface. init reads the "Gionee"
 * properties, creates both ad objects through their static newInstance factories, wires a listener
 * proxy to each, and then starts the interstitial load. show picks the ad by type: the
 * interstitial is shown only after GioneeInterstitialListener has set interstitialIsLoad, while
 * the app wall is shown directly. onDestroy releases both ad objects.
 */
package com.telrodor.sdk.platform.gionee;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class Gionee implements Platform {

    /**
     * Single instance created on the first getInstance call; the listeners use it to set
     * interstitialIsLoad and to reload.
     */
    private static Gionee gionee = null;
    /** 可以放Gionee SDK所需要的class loader */
    private ClassLoader classLoader;
    private SGADCallback sgADCallback;

    /**
     * SDK objects are held as Object because their classes live only under classLoader; they stay
     * null until init creates them.
     */
    private Object interstitialAdInstance;
    private Object splashAdInstance;
    private Object appWallAdInstance;

    /**
     * Written by GioneeInterstitialListener when a load succeeds or fails, and read by
     * showInterstitial.
     */
    protected boolean interstitialIsLoad = false;

    public Object getInterstitialAdInstance() {
        return interstitialAdInstance;
    }

    public Object getSplashAdInstance() {
        return splashAdInstance;
    }

    public Object getAppWallAdInstance() {
        return appWallAdInstance;
    }

    public static Gionee getInstance() {
        if (gionee == null)
            gionee = new Gionee();
        return gionee;
    }

    private Gionee() {

    }

    @Override
    public void appAttachBase(Application application) {
    }

    @Override
    public void appInit(Application application) {
    }

    /**
     * The steps run in order, so any exception stops the rest; for example, a failure while
     * creating the app wall leaves the interstitial unset too. Each listener interface is loaded
     * from the given loader so that its proxy has the exact type the setter expects.
     */
    @Override
    public void init(Activity activity, SGADCallback callback, ClassLoader loader) {
        sgADCallback = callback;
        classLoader = loader;
        try {
            Properties properties = Service.getProperties(activity, "Gionee");
            String interstitialID = properties.getProperty("interstitialID", ""); // 插屏广告id
            String appWallID = properties.getProperty("appWallID", ""); // 应用墙广告id

            appWallAdInstance = PluginUtils.invokeStaticMethod(classLoader, "com.gionee.ad.appwall.GioneeAppWall",
                    "newInstance", new Class[]{Activity.class, String.class}, new Object[]{activity, appWallID});
            InvocationHandler appWallAd = new GioneeAppWallListener(callback);
            Class<?> appWallClass = classLoader.loadClass("com.gionee.ad.appwall.GioneeAppWallListener");
            Object appWallAdCallback = Proxy.newProxyInstance(classLoader, new Class[]{appWallClass}, appWallAd);
            PluginUtils.invokeMethod(classLoader, "com.gionee.ad.appwall.GioneeAppWall", "setAppWallListener",
                    appWallAdInstance, new Class[]{appWallClass}, new Object[]{appWallAdCallback});

            interstitialAdInstance = PluginUtils.invokeStaticMethod(classLoader,
                    "com.gionee.ad.interstitial.GioneeInterstitialAd", "newInstance",
                    new Class[]{Activity.class, String.class}, new Object[]{activity, interstitialID});
            InvocationHandler interstitialAd = new GioneeInterstitialListener(callback);
            Class<?> interstitialClass = classLoader.loadClass("com.gionee.ad.interstitial.GioneeInterstitialListener");
            Object interstitialAdCallback = Proxy.newProxyInstance(classLoader, new Class[]{interstitialClass},
                    interstitialAd);
            PluginUtils.invokeMethod(classLoader, "com.gionee.ad.interstitial.GioneeInterstitialAd",
                    "setInterstitialListener", interstitialAdInstance, new Class[]{interstitialClass},
                    new Object[]{interstitialAdCallback});

            // Runs last because the interstitial listener must be attached before a load result
            // can be reported.
            loadAllAd();
            Logger.d("TelroDorSDK", "Gionee.init() -> Finish.");
        } catch (Exception e) {
            Logger.e("TelroDorSDK", "Gionee.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * Starts a load into the existing interstitial object; it is called at init and again after
     * each close.
     */
    protected void loadInterstitial() {
        PluginUtils.invokeMethod(classLoader, "com.gionee.ad.interstitial.GioneeInterstitialAd", "loadAd",
                interstitialAdInstance, null, null);
    }

    /**
     * Only the interstitial is preloaded; the app wall is asked to show without a separate load
     * here.
     */
    private void loadAllAd() {
        loadInterstitial();
    }

    /**
     * If no load has been reported, it answers with code 2 and a load-failed message instead of
     * showing.
     */
    private void showInterstitial() {
        if (interstitialIsLoad) {
            PluginUtils.invokeMethod(classLoader, "com.gionee.ad.interstitial.GioneeInterstitialAd", "show",
                    interstitialAdInstance, null, null);
        } else {
            sgADCallback.sgADCallback(2, "", "加载失败");
        }
    }

    private void showAppWall() {
        PluginUtils.invokeMethod(classLoader, "com.gionee.ad.appwall.GioneeAppWall", "show", appWallAdInstance, null, null);
    }

    @Override
    public void show(SGADInfo info, int adType) {
        // adType 2 is the interstitial and 4 the app wall; any other type is answered with code 2
        // and an unsupported-type message.
        switch (adType) {
            case 2:
                showInterstitial();
                break;
            case 4:
                showAppWall();
                break;
            default:
                sgADCallback.sgADCallback(2, "", "不支持该类型");
                break;
        }
        Logger.d("TelroDorSDK", "Gionee.show() -> Finish.");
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

    /**
     * Destroys both SDK objects but does not clear the fields, so they still refer to the
     * destroyed objects afterwards.
     */
    @Override
    public void onDestroy() {
        PluginUtils.invokeMethod(classLoader, "com.gionee.ad.interstitial.GioneeInterstitialAd", "destroy", interstitialAdInstance, null, null);
        PluginUtils.invokeMethod(classLoader, "com.gionee.ad.appwall.GioneeAppWall", "destroy", appWallAdInstance, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean showExit(SGExitCallback callback) {
        return false;
    }
}
