/*
 * Turns calls on the proxy for the app wall SDK's listener into callback reports, matched by
 * method name. A failed load becomes code 2 with the failure code as text, a display becomes code
 * 1 and a close becomes code 3. Unlike the interstitial listener, it keeps no loaded flag and
 * starts no reload after a close; each call returns null.
 */
package com.telrodor.sdk.platform.gionee;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGADCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class GioneeAppWallListener implements InvocationHandler {

    private SGADCallback sgADCallback;

    public GioneeAppWallListener(SGADCallback callback) {
        sgADCallback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onFailedReceiveAd".equals(method.getName())) {
            sgADCallback.sgADCallback(2, String.valueOf(args[0]), "加载失败");
            Logger.d("TelroDorSDK", "GioneeAppWallListener -> Receive ad failed, failedCode：" + args[0]);
        }
        if ("onDisplayAd".equals(method.getName())) {
            sgADCallback.sgADCallback(1, "", "显示成功");
            Logger.d("TelroDorSDK", "GioneeAppWallListener -> Ad display success.");
        }
        if ("onClosedAd".equals(method.getName())) {
            sgADCallback.sgADCallback(3, "", "广告关闭");
            Logger.d("TelroDorSDK", "GioneeAppWallListener -> Ad windows closed.");
        }
        return null;
    }

}
