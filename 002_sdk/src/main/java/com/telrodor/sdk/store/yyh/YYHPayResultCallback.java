/*
 * Receives each call made on the PayResultCallback proxy built in YYH.init and reports it twice.
 * The first report goes to PluginController.charge with the real code prefixed "E_". The second
 * goes to the game's SGCallback with the pay code and order id taken from SingleInner. Only
 * onPaySuccess counts as success; every other method, onPayFaild included, is reported as failure.
 */
package com.telrodor.sdk.store.yyh;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class YYHPayResultCallback implements InvocationHandler {

    private SGCallback sgCallback;

    public YYHPayResultCallback(final SGCallback sgCallback) {
        this.sgCallback = sgCallback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        int resultState = Constants.RESULT_FAILURE;
        Integer pluginxResultState = null;
        // args[1] is read for every method, so each callback method the proxy receives must carry
        // at least two arguments.
        String message = String.valueOf(args[1]);
        if ("onPaySuccess".equals(method.getName())) {
            resultState = Constants.RESULT_SUCCESS;
            // RESULT_PLUGINX_SUCCESS is the status sent to PluginController on success. On failure
            // it is the SDK's error code from args[0], and for other methods it is null.
            pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
        } else if ("onPayFaild".equals(method.getName())) {// 失败时第一个参数为错误码
            // The cast requires the SDK's first argument to be an Integer, or null.
            pluginxResultState = (Integer) args[0];
        }
        PluginController.charge(SingleInner.getInstance().getOrderId(),
                "E_" + SingleInner.getInstance().getRealCode(), "", pluginxResultState,
                SingleInner.getInstance().getExtendParam());

        sgCallback.sgCallback(resultState, SingleInner.getInstance().getPayCode(),
                SingleInner.getInstance().getOrderId(), message);
        // Returns null, which fits callback methods that return void.
        return null;
    }
}
