/*
 * Turns calls on the library's payment-callback proxy into SDK results. invoke maps the method
 * name to a result code, an optional controller state and a message. It then reports the order to
 * PluginController.charge and to the game's SGCallback, using the order id, real code, pay code
 * and extra parameter that SingleInner holds from the pay call.
 */
package com.telrodor.sdk.store.womusic;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class WoMusicCallback implements InvocationHandler {
    
    private SGCallback sgCallback;
    
    public WoMusicCallback(SGCallback sgCallback) {
        this.sgCallback = sgCallback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Starts as a failure with no controller state and an empty message; each branch
        // overwrites only what it knows.
        int payResult = Constants.RESULT_FAILURE;
        Integer pluginxResultState = null;
        String errorInfo = "";
        
        if ("onSuccess".equals(method.getName())) {
            payResult = Constants.RESULT_SUCCESS;
            pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
            
        } else if ("onFailed".equals(method.getName())) {
            // args[0] carries the failure code and args[1] the message; both are read without a
            // length check.
            errorInfo = args[1].toString();
            String chargeMode = WoMusic.getInstance().chargeMode;
            // An onFailed call during an unsubscribe (mode "3") whose message equals the fixed
            // success text counts as success and stores a note as the extended parameter. The
            // controller state stays null in that case.
            if (chargeMode != null && "3".equals(chargeMode) && "操作成功".equals(errorInfo)) {
                payResult = Constants.RESULT_SUCCESS;
                SingleInner.getInstance().setExtendParam("WoMusic 退订成功.");
            } else {
                try {
                    // The code is parsed as an integer for the controller, e.g. "1001" gives 1001.
                    String code = String.valueOf(args[0]);
                    pluginxResultState = Integer.valueOf(code);
                } catch (Exception e) {
                    // a non-numeric code leaves the state unset
                }
            }
        } else if ("onException".equals(method.getName())) {
            errorInfo = "支付异常";
            
        } else {
            // Any other method name is reported as a failure with a generic message, and both
            // reports below still run.
            errorInfo = "未知情况";
        }
        
        
        // The charge record is keyed by the real product code with the "3_" prefix; WoPlusCallback
        // uses "7_".
        PluginController.charge(SingleInner.getInstance().getOrderId(), 
                "3_" + SingleInner.getInstance().getRealCode(), 
                "", pluginxResultState, SingleInner.getInstance().getExtendParam());
        sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), 
                SingleInner.getInstance().getOrderId(), errorInfo);
        // Every proxied call returns null.
        return null;
    }

}
