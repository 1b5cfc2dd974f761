/*
 * Handles proxied payment-SDK callbacks: a finishPayProcess call maps its integer status to a
 * toast text, a game callback state and a plugin charge state. Every proxied call, whichever
 * method it names, ends by reporting to PluginController.charge and the stored SGCallback. The
 * order id, pay code and extend parameter come from the SingleInner singleton, so they must be set
 * before the callback arrives. The context and callback live in static fields, so each new
 * instance replaces them for all instances.
 */
package com.telrodor.sdk.store.meitu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PayProcessListener implements InvocationHandler {

    /**
     * Static, so the last constructed instance decides which context shows the toast and which
     * callback receives results.
     */
    private static Context context;
    private static SGCallback sgCallback;

    public PayProcessListener(SGCallback sgCallback, Context context){
        PayProcessListener.sgCallback = sgCallback;
        PayProcessListener.context = context;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        // A status outside the four handled cases keeps these defaults: the fallback text, game
        // state 0, charge state 0 and an empty error message.
        String showText = "情况不明！";
        int sgState = 0;
        int pluginxResultState = 0;
        String errMsg = "";
        Logger.d("TelroDorSDK", "PayProcessListener -> " + method.getName());
        if(method.getName().equals("finishPayProcess")){
            // The status is the first argument, unboxed from Integer.
            int status = (Integer) args[0];
            switch (status) {
            case 0:
                showText = "本次支付成功!";
                Logger.i("TelroDorSDK", showText);
                sgState = 1;
                pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
                break;
            case -150:
                showText = "本次支付失败!";
                Logger.i("TelroDorSDK", showText);
                errMsg = "SDK occur error!";
                sgState = 2;
                pluginxResultState = 0;
                break;
            // -151 means the order was submitted but not yet confirmed, and it is still reported
            // as success (state 1, plugin success).
            case -151:
                showText = "本次支付订单已提交，请查收到账情况!";
                Logger.i("TelroDorSDK", showText);
                sgState = 1;
                pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
                break;
            case -152:
                showText = "本次支付被取消!";
                Logger.i("TelroDorSDK", showText);
                errMsg = "SDK occur error!";
                sgState = 2;
                pluginxResultState = 0;
                break;

            default:
                break;
            }
            // Copied to a final local so the anonymous Runnable can capture it.
            final String showText1 = showText;
            // The toast is posted to the main looper because invoke may run on a thread with no
            // looper, where Toast cannot be shown.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, showText1, Toast.LENGTH_SHORT).show();
                    Logger.d("TelroDorSDK", "PayProcessListener -> " + showText1);                            
                }
            });
            Logger.d("TelroDorSDK", "PayProcessListener -> TestBuy wdPayForCoin:status:"
                    + status);
        }else{
            // Any other proxied method name is reported as a failure with state 2.
            errMsg = "SDK occur error!";
            sgState = 2;
            pluginxResultState = 0;
        }
        // The second charge argument is the order id prefixed with "f_"; for example, order 123
        // gives "f_123".
        PluginController.charge(SingleInner.getInstance().getOrderId(), 
        		"f_" + SingleInner.getInstance().getOrderId(), 
        		"", 
        		pluginxResultState,
        		SingleInner.getInstance().getExtendParam());
        // Game states used here are 1 for success, 2 for failure and 0 for an unrecognised status.
        sgCallback.sgCallback(sgState, SingleInner.getInstance().getPayCode(), 
                SingleInner.getInstance().getOrderId(), errMsg);
        return null;
    }

}
