/*
 * Handles every call on the proxy that stands in for the ad SDK's banner listener, choosing what
 * to do by the method name alone. Load, failure and close events are passed on to the shared
 * SGADCallback with codes 1, 2 and 3, and a close also makes GDT drop the old banner and build a
 * new one. The other events are only logged, and every call returns null.
 */
package com.telrodor.sdk.platform.gdt;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGADCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class GDTBannerADListener implements InvocationHandler {

    private SGADCallback sgADCallback;

    public GDTBannerADListener(SGADCallback callback) {
        sgADCallback = callback;
    }

    /**
     * Arguments are read only for onNoAD, whose first argument is the error code, passed on as
     * text. Returning null matches a void listener method.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        if ("onADReceiv".equals(method.getName())) {
            sgADCallback.sgADCallback(1, "", "广告加载完成");
            Logger.d("TelroDorSDK", "GDTBannerADListener -> Receive ad success.");
        }
        if ("onNoAD".equals(method.getName())) {
            sgADCallback.sgADCallback(2, String.valueOf(args[0]), "广告加载失败");
            Logger.d("TelroDorSDK", "GDTBannerADListener -> Ad load failed, errCode：" + args[0]);
        }
        if ("onADClosed".equals(method.getName())) {
            sgADCallback.sgADCallback(3, "", "广告关闭");
            Logger.d("TelroDorSDK", "GDTBannerADListener -> Ad windows closed.");
            // Order matters here. bannerDestroy destroys the current banner and clears
            // bannerContainer before loadBanner replaces the banner field, so the next show adds
            // the new view.
            GDT.getInstance().bannerDestroy();
            GDT.getInstance().loadBanner();
        }
        if ("onADClicked".equals(method.getName())) {
            Logger.d("TelroDorSDK", "GDTBannerADListener -> Click ad.");
        }
        if ("onADExposure".equals(method.getName())) {
            Logger.d("TelroDorSDK", "GDTBannerADListener -> Ad exposure.");
        }
        if ("onADLeftApplication".equals(method.getName())) {
            Logger.d("TelroDorSDK", "GDTBannerADListener -> Ad left application.");
        }
        if ("onADOpenOverlay".equals(method.getName())) {
            Logger.d("TelroDorSDK", "GDTBannerADListener -> Ad open overlay.");
        }
        if ("onADCloseOverlay".equals(method.getName())) {
            Logger.d("TelroDorSDK", "GDTBannerADListener -> Ad close overlay.");
        }
        return null;
    }


}
