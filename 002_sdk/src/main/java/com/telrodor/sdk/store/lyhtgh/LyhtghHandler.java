/*
 * Receives the payment library's result message and turns it into a result code. It reports the
 * charge to PluginController and then passes the outcome to the SGCallback given at construction.
 */
package com.telrodor.sdk.store.lyhtgh;

import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.util.HashMap;
import java.util.Map;

public class LyhtghHandler extends Handler {
    private final String PAYRET_KEY_RESULT_STATUS = "result_status";
    private final String PAYRET_KEY_FAILED_CODE = "failed_code";
    private final String PAYRET_KEY_PAIED_PRICE = "pay_price";

    private SGCallback sgCallback;

    public LyhtghHandler(SGCallback sgCallback) {
        this.sgCallback = sgCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // These defaults are reported unchanged when msg.what is not 1000: result 0, state 0, an
        // empty error and an order code of just "6_".
        int payResult = 0;

        int pluginxResultState = 0;
        String errorInfo = "";
        String orderCode = "";

        if (msg.what == 1000) {
            // Splitting on '&' or '=' gives alternating keys and values; a limit of -1 keeps a
            // trailing empty value.
            String[] keyValues = ((String) msg.obj).split("&|=", -1);
            Map<String, String> resultMap = new HashMap<String, String>(); //key = {result_status,failed_code,pay_price}
            // Example: "result_status=0&failed_code=&pay_price=100" gives the keys result_status,
            // failed_code and pay_price with the values "0", "" and "100".
            for (int i = 0; i < keyValues.length; i += 2) {
                resultMap.put(keyValues[i], keyValues[i + 1]);
            }
            String pay_result = resultMap.get(PAYRET_KEY_RESULT_STATUS);
            errorInfo = resultMap.get(PAYRET_KEY_FAILED_CODE);
            orderCode = resultMap.get(PAYRET_KEY_PAIED_PRICE);

            // Status 0 means success and clears errorInfo. Any other status is a failure whose
            // numeric value becomes the pluginx state, and a missing status gives a failure with
            // state 0.
            if (pay_result != null && Integer.parseInt(pay_result) == 0) {
                payResult = Constants.RESULT_SUCCESS;

                pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
                errorInfo = "";
            } else {
                payResult = Constants.RESULT_FAILURE;
                pluginxResultState = pay_result != null ? Integer.parseInt(pay_result) : 0;
            }
        }
        // The charge is recorded before the client callback, with the pay_price value placed after
        // the "6_" prefix.
        PluginController.charge(SingleInner.getInstance().getOrderId(), "6_" + orderCode, "", pluginxResultState, SingleInner.getInstance().getExtendParam());

        sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
    }
}
