/*
 * Receives a payment result as a Handler message and turns it into the SDK's result constants. It
 * reports the result first to PluginController.charge and then to the SGCallback given at
 * construction.
 */
package com.telrodor.sdk.store.dnpay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

public class DnPayHandler extends Handler {
    /**
     * The field is static, so each new handler replaces the callback for every instance; the most
     * recent DnPay.init wins.
     */
    private static SGCallback sgCallback;

    public DnPayHandler(SGCallback callback) {
        sgCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        // These defaults stay in place when msg.what is not 100. In that case charge and the
        // callback still run, with result 0, state 0 and empty error text.
        int payResult = 0;
        String errorInfo = "";
        Integer pluginxResultState = 0;

        if (msg.what == 100) {
            Bundle bundleData = msg.getData();

            // getInt returns 0 when "errcode" is absent, which leads into the failure branch.
            int resultCode = bundleData.getInt("errcode");
            pluginxResultState = resultCode;

            // Result code 4000 counts as success and is sent to charge as RESULT_PLUGINX_SUCCESS;
            // any other code is a failure, passed on as both the state and the error text.
            if (resultCode == 4000) {
                payResult = Constants.RESULT_SUCCESS;
                pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
            } else {
                payResult = Constants.RESULT_FAILURE;
                errorInfo = String.valueOf(resultCode);
            }

        }

        // The charge code is "9_" plus the product id stored by DnPay.pay; for example, "abc"
        // gives "9_abc".
        PluginController.charge(SingleInner.getInstance().getOrderId(), "9_" + SingleInner.getInstance().getRealCode(), "", pluginxResultState, SingleInner.getInstance().getExtendParam());
        sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), String.valueOf(errorInfo));
    }
}
