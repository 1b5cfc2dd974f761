/*
 * Handles the library's pay-result callback through a dynamic proxy and reads the result bean by
 * reflection. It reports the outcome to PluginController.charge, then either leaves a failed
 * payment to SingleInner or passes the result to the SGCallback. The Boolean it returns depends on
 * which branch ran and on the showPayResult flag.
 */
package com.telrodor.sdk.store.ehoo;

import android.app.Activity;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

public class EhooOnPayListener implements InvocationHandler {

    private Activity activity;

    private SGCallback sgCallback;

    private String showPayResult;

    public EhooOnPayListener(Activity activity, SGCallback sgCallback, String showPayResult) {
        this.activity = activity;
        this.sgCallback = sgCallback;
        this.showPayResult = showPayResult;
    }

    @Override
    public Object invoke(Object obj, Method method, Object[] args) throws Throwable {

        if ("onPostPayResult".equals(method.getName())) {
            int payResult = Constants.RESULT_FAILURE;
            Integer pluginxResultState = null;
            String errorInfo = "";
            String printLog = null;
            // Overwritten in both branches below; only its final value is returned.
            Boolean isBack = true;

            Boolean issuccess = false;
            Integer detailcode = null;
            // With a null result bean, issuccess stays false, detailcode and printLog stay null,
            // and the payment counts as a failure.
            if (args[0] != null) {
                issuccess = (Boolean) PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.ResultBean", "isSuccess", args[0], null, null);
                detailcode = (Integer) PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.ResultBean", "getDetailCode", args[0], null, null);
                Map<?, ?> extradata = (Map<?, ?>) PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.ResultBean", "getExtraData", args[0], null, null);
                Integer type = (Integer) PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.ResultBean", "getType", args[0], null, null);
                errorInfo = (String) PluginUtils.invokeMethod(activity.getClassLoader(), "com.ehoo.app.ResultBean", "getMessage", args[0], null, null);
                // The log text joins the detail code with the price, charge point and type taken
                // from the bean's extra data.
                printLog = detailcode + " 支付金额:" + extradata.get("price") + " 计费点:" + extradata.get("chargepoint") + " 计费类型:" + type;
            }

            if (args[0] != null && issuccess) {
                payResult = Constants.RESULT_SUCCESS;
                pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
                Logger.i("TelroDorSDK", "EhooOnPayListener -> ：应用提示:支付成功：" + printLog);
            } else {
                payResult = Constants.RESULT_FAILURE;
                // On failure the library's detail code becomes the charge state; it is null when
                // no bean arrived.
                pluginxResultState = detailcode;
                Logger.e("TelroDorSDK", "EhooOnPayListener -> ：应用提示:支付失败：" + printLog);
            }

            // The charge code is "i_" plus the real code that Ehoo.pay stored before starting the
            // payment.
            PluginController.charge(SingleInner.getInstance().getOrderId(), "i_" + SingleInner.getInstance().getRealCode(), "", pluginxResultState, SingleInner.getInstance().getExtendParam());

            // When callbackFailureIteratePay returns true, no SGCallback is made here and true is
            // returned.
            if (SingleInner.getInstance().callbackFailureIteratePay(payResult, errorInfo)) {
                isBack = true;
            } else {
                sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
                // Returns false only when showPayResult is "1"; the default "0", or any other
                // value, returns true.
                isBack = !"1".equals(showPayResult) ? true : false;
            }

            return isBack;
        } else {
            // Other methods of the listener interface get null.
            return null;
        }
    }

}
