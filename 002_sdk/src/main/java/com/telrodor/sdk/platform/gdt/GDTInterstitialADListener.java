/*
 * Handles calls on the proxy that stands in for the SDK's interstitial listener, matching on the
 * method name. Load success and failure only flip GDT's interstitialIsLoad flag and are not passed
 * on to the callback, while opening and closing are reported with codes 1 and 3. After a close it
 * starts loading the next interstitial, so a later show has one ready.
 */
package com.telrodor.sdk.platform.gdt;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGADCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class GDTInterstitialADListener implements InvocationHandler {

    private SGADCallback sgADCallback;

    public GDTInterstitialADListener(SGADCallback callback) {
        sgADCallback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        if ("onADReceive".equals(method.getName())) {
            // This flag is the only gate showInterstitial checks before showing.
            GDT.getInstance().interstitialIsLoad = true;
            Logger.d("TelroDorSDK", "GDTInterstitialADListener -> Receive ad success.");
        }
        if ("onNoAD".equals(method.getName())) {
            GDT.getInstance().interstitialIsLoad = false;
            Logger.d("TelroDorSDK", "GDTInterstitialADListener -> Ad load failed, errCode：" + args[0]);
        }
        if ("onADClosed".equals(method.getName())) {
            sgADCallback.sgADCallback(3, "", "广告关闭");
            Logger.d("TelroDorSDK", "GDTInterstitialADListener -> Ad windows closed.");
            // loadInterstitial replaces the interstitial object and begins a new load; the flag is
            // updated when that load reports back.
            GDT.getInstance().loadInterstitial();
        }
        if ("onADClicked".equals(method.getName())) {
            Logger.d("TelroDorSDK", "GDTInterstitialADListener -> Click ad.");
        }
        if ("onADOpened".equals(method.getName())) {
            sgADCallback.sgADCallback(1, "", "广告展开");
            Logger.d("TelroDorSDK", "GDTInterstitialADListener -> Open ad.");
        }
        if ("onADExposure".equals(method.getName())) {
            Logger.d("TelroDorSDK", "GDTInterstitialADListener -> Ad exposure.");
        }
        if ("onADLeftApplication".equals(method.getName())) {
            Logger.d("TelroDorSDK", "GDTInterstitialADListener -> Ad left application.");
        }
        return null;
    }

}
