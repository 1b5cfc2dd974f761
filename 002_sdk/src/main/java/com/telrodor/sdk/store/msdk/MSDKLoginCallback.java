/*
 * Acts as the invocation handler behind the dynamic proxy that MSDK.init registers as the platform
 * observer, reacting only to login notifications. A successful login resumes the pending purchase
 * through MSDK.pay with SingleInner's paycode. Any listed failure flag reports failure to the
 * game.
 */
package com.telrodor.sdk.store.msdk;

import android.app.Activity;

import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class MSDKLoginCallback implements InvocationHandler{

    private SGCallback sgCallback;
    private MSDKUtils utils;

    public MSDKLoginCallback(Activity activity,SGCallback sgCallback) {
        this.sgCallback = sgCallback;
        utils = new MSDKUtils(activity);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Calls to every other observer method are ignored and return null.
        if("OnLoginNotify".equals(method.getName())){
            OnLoginNotify(args[0]);
        }
        return null;
    }

    public void OnLoginNotify(Object ret) {
        try {
            utils.logger2d("called");
            Class<?> callbackRet = Class.forName("com.tencent.msdk.api.CallbackRet");
            int flag = callbackRet.getDeclaredField("flag").getInt(ret);
            utils.logger2d("ret.flag：" + flag);
            // Flags that are neither 0 nor in the failure list produce no callback at all. The
            // failure report carries an empty order id.
            switch (flag) {
                // 登录失败
                case -2:
                case 1002:
                case 1003:
                case 2000:
                case 2001:
                case 2002:
                case 2004:
                    utils.logger2d("ret.desc：" + callbackRet.getDeclaredField("desc").get(ret));
                    sgCallback.sgCallback(Constants.RESULT_FAILURE,SingleInner.getInstance().getPayCode(),"","Login failed!");
                    break;
                case 0: // 成功
                    MSDK.getInstance().pay(SingleInner.getInstance().getPayCode());
                    break;
            }
        } catch (Exception e) {
            TelrodorUtils.printExceptionLog(e);
        }
    }

}
