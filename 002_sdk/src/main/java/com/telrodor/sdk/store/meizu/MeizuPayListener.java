package com.telrodor.sdk.store.meizu;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handles onPayResult calls made on the proxied MzPayListener. It reads the status from args[0]
 * and the message from args[2], maps the status to a game callback code and a charge state, and
 * reports both using order data from SingleInner. Calls to any other method are ignored and return
 * null.
 */
public class MeizuPayListener implements InvocationHandler {

    private SGCallback sgCallback;
    /**
     * Status codes compared against the first onPayResult argument.
     */
    private final int PAY_ERROR_CANCEL = 2;
    private final int PAY_ERROR_CODE_DUPLICATE_PAY = 6;
    private final int PAY_ERROR_GAME_VERIFY_ERROR = 5;
    private final int PAY_SUCCESS = 0;
    private final int PAY_USE_SMS = -1;

    public MeizuPayListener(SGCallback sgCallback) {
        this.sgCallback = sgCallback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        if ("onPayResult".equals(method.getName())) {
            String msg = String.valueOf(args[2]);
            // Parsing String.valueOf accepts the status whether it arrives as a number or as a
            // numeric string.
            int status = Integer.parseInt(String.valueOf(args[0]));// 支付返回码
            // Failure (2) by default; the state flag stays null for cancel and the SMS case. For
            // example, status 2 gives code 3 with a null flag, and status 7 gives code 2 with flag
            // 7.
            int sgCallbackCode = 2;
            Integer stateFlag = null;
            switch (status) {
            case PAY_SUCCESS:
                // 支付成功
                sgCallbackCode = 1;
                stateFlag = Constants.RESULT_PLUGINX_SUCCESS;
                break;
            case PAY_ERROR_CANCEL:
                // 取消支付
                sgCallbackCode = 3;
                break;
            case PAY_ERROR_GAME_VERIFY_ERROR:
                // 支付失败：游戏本地验证订单失败
                sgCallbackCode = 2;
                stateFlag = status;
                break;
            case PAY_ERROR_CODE_DUPLICATE_PAY:
                // 支付失败：Code重复申请
                sgCallbackCode = 2;
                stateFlag = status;
                break;
            // The SMS status keeps code 2 and a null state flag.
            case PAY_USE_SMS:
                // 用户选择走短信支付通道进行支付。建议游戏不做处理，或者屏蔽支付接口
                break;
            default:
                stateFlag = status;
                break;
            }
            // The charge id is "l_price_" plus the price saved by generatePayInfo; for example,
            // price "6" gives "l_price_6".
            PluginController.charge(SingleInner.getInstance().getOrderId(), 
            		"l_price_" + SingleInner.getInstance().getPrice(),
            		"", stateFlag, SingleInner.getInstance().getExtendParam());
            sgCallback.sgCallback(sgCallbackCode, 
            		SingleInner.getInstance().getPayCode(), 
            		SingleInner.getInstance().getOrderId(), 
            		msg);
        }
        return null;
    }
}
