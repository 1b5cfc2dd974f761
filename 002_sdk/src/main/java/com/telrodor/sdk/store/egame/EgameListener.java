/*
 * Stands in, through a dynamic proxy, for the listener passed to the library's pay method, and
 * turns each call into one charge report and one SGCallback result. The method name decides the
 * outcome: paySuccess means success, payFailed means failure with its integer code, and any other
 * method counts as a cancel.
 */
package com.telrodor.sdk.store.egame;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

public class EgameListener implements InvocationHandler {
    private SGCallback sgCallback;

    public EgameListener(SGCallback sgCallback) {
        this.sgCallback = sgCallback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        // This is the same key Egame.pay stores the product id under, so orderCode ends up as that
        // product id.
        final String PAY_PARAMS_KEY_TOOLS_ALIAS = "toolsAlias";

        int payResult = Constants.RESULT_FAILURE;
        String errorInfo = "";
        Integer pluginxResultState = null;

        // Assumes that the first argument of every listener method is the parameter map given to
        // pay.
        String orderCode = ((Map<String, String>) args[0]).get(PAY_PARAMS_KEY_TOOLS_ALIAS);

        if (method.getName().equals("paySuccess")) {
            payResult = Constants.RESULT_SUCCESS;
            pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
        } else if (method.getName().equals("payFailed")) {
            // The second argument is the failure code, used as both the charge state and the error
            // text; for example, 7 gives state 7 and errorInfo "7".
            pluginxResultState = (Integer) args[1];
            errorInfo = String.valueOf(pluginxResultState);
        } else {
            // A cancel leaves pluginxResultState null and errorInfo empty.
            payResult = Constants.RESULT_CANCEL;
        }

        PluginController.charge(SingleInner.getInstance().getOrderId(), "4_" + orderCode, "", pluginxResultState, SingleInner.getInstance().getExtendParam());
        sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), String.valueOf(errorInfo));

        // Returns null, which fits listener methods declared void.
        return null;
    }

}
