/*
 * When the proxy receives onInitResult, this logs the library's init result: code "0000" is logged
 * as success and any other code as an error that includes the code. Calls to other methods are
 * ignored, and every call returns null.
 */
package com.telrodor.sdk.store.ehoo;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class EhooOnInitListener implements InvocationHandler {

    @Override
    public Object invoke(Object obj, Method method, Object[] args) throws Throwable {
        if ("onInitResult".equals(method.getName())) {
            String code = (String) args[0];
            if ("0000".equals(code)) {
                Logger.d("TelroDorSDK", "EhooOnInitListener -> Ehoo初始化成功。");
            } else {
                Logger.e("TelroDorSDK", "EhooOnInitListener -> Ehoo初始化失败! code：" + args[0]);
            }
        }

        return null;
    }

}
