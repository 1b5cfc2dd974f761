/*
 * Holds the game's SGCallback and turns each Unipay response into a charge report and a game
 * callback. MSDK.init supplies the callback. UnipayNeedLogin routes back to MSDK.login, and
 * UnipayCallBack reads the response fields through reflection.
 */
package com.telrodor.sdk.store.msdk;

import android.os.RemoteException;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

public class MSDKCallback {
    /**
     * Null until MSDK.init reaches its last step; UnipayCallBack dereferences it.
     */
    private SGCallback sgCallback;
    private static MSDKCallback msdkCallback;

    public synchronized static MSDKCallback getInstance() {
        if (msdkCallback == null) {
            msdkCallback = new MSDKCallback();
        }
        return msdkCallback;
    }

    private MSDKCallback() {
    }

    public void init(SGCallback sgCallback) {
        this.sgCallback = sgCallback;
    }

    //米大师sdk需要登录时调用 -- Midaspayplugin
    public void UnipayNeedLogin() throws RemoteException {
        MSDK.getInstance().login();
    }

    /**
     * Success requires both resultCode and payState to be 0. Otherwise, or if reading the response
     * throws, result stays RESULT_FAILURE and paySuccess stays null. The charge report and the
     * game callback run in every case, using the order id, price, paycode and extend param held by
     * SingleInner.
     */
    public void UnipayCallBack(Object response) throws RemoteException {
        String savetype = null;
        int result = Constants.RESULT_FAILURE;
        Integer paySuccess = null;
        String resultMsg = null;
        try {
            Class<?> unipayResponse = Class.forName("com.tencent.unipay.plugsdk.UnipayResponse");

            int resultCode = unipayResponse.getDeclaredField("resultCode").getInt(response);
            int payChannel = unipayResponse.getDeclaredField("payChannel").getInt(response);
            int payState = unipayResponse.getDeclaredField("payState").getInt(response);
            int provideState = unipayResponse.getDeclaredField("provideState").getInt(response);
            savetype = (String) unipayResponse.getDeclaredField("extendInfo").get(response);
            resultMsg = (String) unipayResponse.getDeclaredField("resultMsg").get(response);

            Logger.i("TelroDorSDK", "MSDKCallback.UnipayCallBack() -> UnipayCallBack \n\nresultCode = " + resultCode + "\npayChannel = " + payChannel + "\npayState = " + payState + "\nproviderState = " + provideState + "\nsavetype = " + savetype + "\nresultMsg = " + resultMsg);
            if (resultCode == 0 && payState == 0) {
                result = Constants.RESULT_SUCCESS;
                paySuccess = Constants.RESULT_PLUGINX_SUCCESS;
            }
        } catch (Exception e) {
            TelrodorUtils.printExceptionLog(e);
        }
        // Example: the price "60" recorded by getGoodsInfo gives the item name "q_price_60".
        PluginController.charge(SingleInner.getInstance().getOrderId(), "q_price_" + SingleInner.getInstance().getPrice(), "", paySuccess, SingleInner.getInstance().getExtendParam());
        sgCallback.sgCallback(result,SingleInner.getInstance().getPayCode(),SingleInner.getInstance().getOrderId(),resultMsg);
    }
}
