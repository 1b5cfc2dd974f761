/*
 * Handles calls on the proxy for the SDK's interstitial listener by method name. Load success and
 * failure set Gionee's interstitialIsLoad instead of being reported, while display and close are
 * reported with codes 1 and 3. A close starts the next load so that a later show can succeed.
 */
package com.telrodor.sdk.platform.gionee;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGADCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class GioneeInterstitialListener implements InvocationHandler {

    private SGADCallback sgADCallback;

    public GioneeInterstitialListener(SGADCallback callback) {
        sgADCallback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onReceiveAd".equals(method.getName())) {
            // showInterstitial checks only this flag before showing, so until a load succeeds
            // every interstitial request is answered with code 2.
            Gionee.getInstance().interstitialIsLoad = true;
            Logger.d("TelroDorSDK", "GioneeInterstitialListener -> Receive ad success.");
        }
        if ("onFailedReceiveAd".equals(method.getName())) {
            Gionee.getInstance().interstitialIsLoad = false;
            Logger.d("TelroDorSDK", "GioneeInterstitialListener -> Receive ad failed, failedCode：" + args[0]);
        }
        if ("onDisplayAd".equals(method.getName())) {
            sgADCallback.sgADCallback(1, "", "显示成功");
            Logger.d("TelroDorSDK", "GioneeInterstitialListener -> Ad display success.");
        }
        if ("onClosedAd".equals(method.getName())) {
            sgADCallback.sgADCallback(3, "", "广告关闭");
            Logger.d("TelroDorSDK", "GioneeInterstitialListener -> Ad windows closed.");
            // Reloads into the same interstitial object, whereas the GDT listener has a new object
            // built; the flag changes again only when that load reports success or failure.
            Gionee.getInstance().loadInterstitial();
        }
        return null;
    }

}
