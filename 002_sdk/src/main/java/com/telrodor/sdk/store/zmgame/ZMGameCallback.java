/*
 * Handles calls on the PayCallBack proxy created in ZMGame.pay, mapping onSuccess, onFail and
 * onCancel to success, failure and cancel; any other method name stays a failure. Each call first
 * reports to PluginController.charge with the real code prefixed "Q_". It then reports to the
 * game's SGCallback with the pay code, the order id and the first argument as the message.
 */
package com.telrodor.sdk.store.zmgame;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ZMGameCallback implements InvocationHandler {

    private SGCallback sgCallback;

    public ZMGameCallback(final SGCallback sgCallback) {
        this.sgCallback = sgCallback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        int resultState = Constants.RESULT_FAILURE;
        Integer pluginxResultState = null;
        // The cast runs for every method, so the first argument must always be a String or null.
        String errInfo = (String)args[0];
        if ("onSuccess".equals(method.getName())) {
            resultState = Constants.RESULT_SUCCESS;
            // PluginController receives RESULT_PLUGINX_SUCCESS only on success; failure and cancel
            // both send null.
            pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
        } else if ("onFail".equals(method.getName())) {
            resultState = Constants.RESULT_FAILURE;
        } else if ("onCancel".equals(method.getName())) {
            resultState = Constants.RESULT_CANCEL;
        }
        PluginController.charge(SingleInner.getInstance().getOrderId(),
                "Q_" + SingleInner.getInstance().getRealCode(), "", pluginxResultState,
                SingleInner.getInstance().getExtendParam());

        sgCallback.sgCallback(resultState, SingleInner.getInstance().getPayCode(),
                SingleInner.getInstance().getOrderId(), errInfo);
        // Returns null, which suits callback methods that return void.
        return null;
    }
}
