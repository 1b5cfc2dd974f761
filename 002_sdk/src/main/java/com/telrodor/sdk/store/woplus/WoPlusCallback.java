/*
 * Interprets the result Intent of the payment activity that WoPlus starts. handleResult checks the
 * request code, the result extra and a signature over the returned JSON, using a static verify
 * method reached through reflection. It then reports the order to PluginController.charge and to
 * the game's SGCallback with the values SingleInner holds.
 */
package com.telrodor.sdk.store.woplus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.util.Properties;

public class WoPlusCallback {
    
    private Context context;
    private SGCallback sgCallback;
    
    public WoPlusCallback(Context context, SGCallback sgCallback) {
        this.context = context;
        this.sgCallback = sgCallback;
    }
    
    /**
     * The first parameter receives the request code from onActivityResult and the second the
     * result code, which is ignored.
     */
    public void handleResult(int resultCode, int resultState, Intent data) {
        // Zero is kept when the request code is not 1000 or verification throws, and both reports
        // still run with it.
        int payResult = 0;
        Integer pluginxResultState = null;
        String errorInfo = "";
        
        if (resultCode == 1000) {
            // A missing result extra reads as 1 and goes to the cancel branch; data must be
            // non-null whenever the request code is 1000.
            int result = data.getIntExtra("result", 1);
            if (result == 0) {
                Bundle bundle = data.getExtras();
                String returnJson = bundle.getString("returnJson");
                String serverSignature = bundle.getString("serverSignature");

                try {
                    Properties properties = Service.getProperties(context, "WoPlus");
                    String publicKey = properties.getProperty("publicKey");
                    // The JSON is turned into bytes with the platform default charset before
                    // verification.
                    byte[] json = returnJson.getBytes();

                    // verify receives the JSON bytes, the configured public key and the server
                    // signature. A false result is reported as a failure, while an exception such
                    // as a null returnJson is only logged.
                    boolean sigFlag = (Boolean) PluginUtils.invokeStaticMethod(context.getClassLoader(), 
                            "com.unicom.woopenoneway.utiltools.RSACoder", "verify", 
                            new Class[] {byte[].class, String.class, String.class}, 
                            new Object[] {json, publicKey, serverSignature});
                    if (sigFlag) {
                        payResult = Constants.RESULT_SUCCESS;
                        pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
                    } else {
                        payResult = Constants.RESULT_FAILURE;
                    }
                } catch (Exception e) {
                    TelrodorUtils.printExceptionLog(e);
                }
            } else {
                // Any non-zero result is reported as a cancel, with the activity's errorstr text,
                // possibly null, as the message.
                payResult = Constants.RESULT_CANCEL;
                errorInfo = data.getStringExtra("errorstr");
            }
        }
        
        // The "7_" prefix tags this channel's charge record, and the controller state is set only
        // for a verified success.
        PluginController.charge(SingleInner.getInstance().getOrderId(), 
                "7_" + SingleInner.getInstance().getRealCode(), 
                "", pluginxResultState, SingleInner.getInstance().getExtendParam());
        
        sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), 
                SingleInner.getInstance().getOrderId(), errorInfo);
    }
}
