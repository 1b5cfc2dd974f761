/*
 * Wraps an ad SDK that is reached only by reflection through a supplied class loader, offering
 * banner and interstitial ads behind the Platform interface. init stores the activity, callback
 * and loader, builds dynamic proxies for the SDK's banner and interstitial listener interfaces,
 * and then builds and configures both ad objects from the "GDT" properties. show places the banner
 * view in the container given by SGADInfo and asks it to load, or shows the interstitial only once
 * its listener has flagged it as loaded. The listener classes reach back into the single instance
 * from getInstance to set interstitialIsLoad and to rebuild an ad after it closes, so init must
 * run before any show.
 */
package com.telrodor.sdk.platform.gdt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class GDT implements Platform {

    /**
     * Lazily created single instance; the listener handlers reach this same object through
     * getInstance.
     */
    private static GDT gdt = null;
    /**
     * Receives every status report from this class and its listeners; it is set in init, so init
     * must come before show.
     */
    private SGADCallback sgADCallback;
    /** 可以放GDTSDK所需要的class loader */
    private ClassLoader classLoader;
    private Activity activity;

    /**
     * Proxies implementing the SDK's listener interfaces, created once in init and reused each
     * time loadBanner or loadInterstitial builds a new ad object.
     */
    private Object bannerListener;
    private Object interstitialListener;
    /**
     * SDK ad objects are held as Object because their classes exist only under classLoader; show
     * also adds banner to a view as a FrameLayout.
     */
    private Object banner;
    private Object interstitial;

    /**
     * Set true or false by GDTInterstitialADListener when a load succeeds or fails;
     * showInterstitial will not show while it is false.
     */
    protected boolean interstitialIsLoad = false;

    /**
     * The container the banner view currently sits in, or null when the banner has not been placed
     * yet or bannerDestroy has cleared it.
     */
    protected ViewGroup bannerContainer;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized GDT getInstance() {
        if (gdt == null)
            gdt = new GDT();
        return gdt;
    }

    private GDT() {

    }

    @Override
    public void appAttachBase(Application application) {

    }

    @Override
    public void appInit(Application application) {

    }

    /**
     * Keeps the activity, callback and loader for later reflective calls, then wraps the two
     * handlers in proxies. The listener interfaces are loaded from the given loader so that the
     * proxies have the exact types the SDK's setADListener methods expect. Only
     * ClassNotFoundException is caught here, because loadBanner and loadInterstitial catch their
     * own failures.
     */
    @Override
    public void init(Activity act, SGADCallback callback, ClassLoader loader) {
        activity = act;
        sgADCallback = callback;
        classLoader = loader;
        try {
            Class<?> bannerADListenerClazz = classLoader
                    .loadClass("com.qq.e.ads.banner.BannerADListener");
            GDTBannerADListener gdtBannerADListener = new GDTBannerADListener(
                    callback);
            bannerListener = Proxy.newProxyInstance(classLoader,
                    new Class[]{bannerADListenerClazz}, gdtBannerADListener);

            Class<?> interstitialADListenerClazz = classLoader
                    .loadClass("com.qq.e.ads.interstitial.InterstitialADListener");
            GDTInterstitialADListener gdtInterstitialADListener = new GDTInterstitialADListener(
                    callback);
            interstitialListener = Proxy.newProxyInstance(classLoader,
                    new Class[]{interstitialADListenerClazz},
                    gdtInterstitialADListener);

            // Runs after both proxies exist, because each load step passes its proxy to
            // setADListener.
            loadBanner();
            loadInterstitial();
            Logger.d("TelroDorSDK", "GDT.init() -> Finish.");
        } catch (ClassNotFoundException e) {
            Logger.e("TelroDorSDK", "GDT.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * Builds a new banner view from the GDT properties and attaches the banner listener proxy, but
     * does not request an ad; showBanner does that. It is called from init and again by
     * GDTBannerADListener after a close, and each call replaces the banner field.
     */
    protected void loadBanner() {
        Properties gdtPro = Service.getProperties(activity, "GDT");
        String appid = gdtPro.getProperty("appid", "");
        String bannerPosId = gdtPro.getProperty("bannerPosId", "");
        int bannerRefresh = Integer.parseInt(gdtPro.getProperty(
                "bannerRefresh", "30"));
        boolean bannerShowClose = Boolean.parseBoolean(gdtPro.getProperty(
                "bannerShowClose", "false"));

        // Keeps 0 or any value from 30 to 120 and turns anything else into 30. For example, 20 and
        // 150 both become 30, while 0 and 60 stay as they are.
        if (!(bannerRefresh >= 30 && bannerRefresh <= 120) && bannerRefresh != 0) {
            bannerRefresh = 30;
        }
        try {
            Class<?> bannerViewClazz = classLoader
                    .loadClass("com.qq.e.ads.banner.BannerView");
            Class<?> adSizeClazz = classLoader
                    .loadClass("com.qq.e.ads.banner.ADSize");
            Constructor<?> bannerViewConstructor = bannerViewClazz
                    .getConstructor(Activity.class, adSizeClazz, String.class,
                            String.class);
            // The size constant is fetched through ADSize's static valueOf by name; for a static
            // method, invoke ignores the receiver it is given.
            Method adSizeValueOfMethod = adSizeClazz.getMethod("valueOf",
                    String.class);

            banner = bannerViewConstructor.newInstance(activity,
                    adSizeValueOfMethod.invoke(adSizeClazz, "BANNER"), appid,
                    bannerPosId);
            PluginUtils.invokeMethod(classLoader,
                    "com.qq.e.ads.banner.BannerView", "setRefresh", banner,
                    new Class[]{int.class},
                    new Object[]{bannerRefresh});
            PluginUtils.invokeMethod(classLoader,
                    "com.qq.e.ads.banner.BannerView", "setShowClose", banner,
                    new Class[]{boolean.class},
                    new Object[]{bannerShowClose});
            // The listener interface is needed here because setADListener is looked up by its
            // exact parameter type.
            Class<?> bannerADListenerClazz = classLoader
                    .loadClass("com.qq.e.ads.banner.BannerADListener");
            PluginUtils.invokeMethod(classLoader,
                    "com.qq.e.ads.banner.BannerView", "setADListener", banner,
                    new Class[]{bannerADListenerClazz},
                    new Object[]{bannerListener});
        } catch (Exception e) {
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * Asks the current banner to load an ad; the ad can appear because show has already added the
     * view to a container.
     */
    private void showBanner() {
        PluginUtils.invokeMethod(classLoader,
                "com.qq.e.ads.banner.BannerView", "loadAD", banner, null, null);
    }

    /**
     * Removes every child of the container, destroys the banner and clears bannerContainer. The
     * next show of type 1 then adds the new banner from loadBanner instead of treating the
     * container as unchanged.
     */
    protected void bannerDestroy() {
        bannerContainer.removeAllViews();
        PluginUtils.invokeMethod(classLoader,
                "com.qq.e.ads.banner.BannerView", "destroy", banner, null, null);
        bannerContainer = null;
    }

    /**
     * Creates a new interstitial with the GDT appid and interstitialPosId, attaches the listener
     * proxy and starts loading at once. The result comes back through GDTInterstitialADListener,
     * which sets interstitialIsLoad.
     */
    protected void loadInterstitial() {
        Properties gdtPro = Service.getProperties(activity, "GDT");
        String appid = gdtPro.getProperty("appid", "");
        String interstitialPosId = gdtPro.getProperty("interstitialPosId", "");
        try {
            Class<?> interstitialADClazz = classLoader
                    .loadClass("com.qq.e.ads.interstitial.InterstitialAD");
            Constructor<?> interstitialADConstructor = interstitialADClazz
                    .getConstructor(Activity.class, String.class, String.class);
            interstitial = interstitialADConstructor.newInstance(activity,
                    appid, interstitialPosId);
            Class<?> interstitialADListenerClazz = classLoader
                    .loadClass("com.qq.e.ads.interstitial.InterstitialADListener");
            PluginUtils.invokeMethod(classLoader,
                    "com.qq.e.ads.interstitial.InterstitialAD", "setADListener",
                    interstitial, new Class[]{interstitialADListenerClazz},
                    new Object[]{interstitialListener});
            PluginUtils.invokeMethod(classLoader,
                    "com.qq.e.ads.interstitial.InterstitialAD", "loadAD",
                    interstitial, null, null);
        } catch (Exception e) {
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * Shows only after a load has been reported; otherwise it reports code 2 with a load-failed
     * message and shows nothing.
     */
    private void showInterstitial() {
        if (interstitialIsLoad) {
            PluginUtils.invokeMethod(classLoader,
                    "com.qq.e.ads.interstitial.InterstitialAD", "show",
                    interstitial, null, null);
        } else {
            sgADCallback.sgADCallback(2, "", "广告加载失败");
        }
    }

    @Override
    public void show(SGADInfo info, int adType) {
        // adType 1 is the banner and 2 the interstitial; any other value gets code 2 with an
        // unsupported-type message.
        switch (adType) {
            case 1:
                // The banner view is added only when the container is new or differs from the last
                // one, so repeated shows into the same container do not add it twice; it leaves the
                // last container first.
                if (bannerContainer == null
                        || bannerContainer != info.getBannerContainer()) {
                    if (bannerContainer != null) {
                        // The cast requires the SDK banner object to be a FrameLayout, and an
                        // Android view must leave its old parent before another parent can take
                        // it.
                        bannerContainer.removeView((FrameLayout) banner);
                    }
                    bannerContainer = info.getBannerContainer();
                    bannerContainer.addView((FrameLayout) banner);
                }
                showBanner();
                break;
            case 2:
                showInterstitial();
                break;
            default:
                sgADCallback.sgADCallback(2, "", "不支持该类型");
                break;
        }
        Logger.d("TelroDorSDK", "GDT.show() -> Finish.");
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

    /**
     * Returns false without using the callback; this platform does no exit handling.
     */
    @Override
    public boolean showExit(SGExitCallback callback) {
        return false;
    }
}
