/*
 * Sends a purchase to an external payment activity through an explicit Intent and relays its
 * result. init stores the activity and creates the WoPlusCallback that later reads the result. pay
 * resolves the paycode's entries from the "WoPlus" properties, records the real code, and starts
 * the activity with request code 1000. onActivityResult forwards to the callback, so init must run
 * before pay or onActivityResult.
 */
package com.telrodor.sdk.store.woplus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.util.Properties;

public class WoPlus implements Single {
    
    private static WoPlus woPlus = null;
    /**
     * Created by init; onActivityResult dereferences it, so a result that arrives before init
     * throws NullPointerException.
     */
    private WoPlusCallback woPlusCallback;
    private Activity activity;
    
    public static WoPlus getInstance() {
        if (woPlus == null) {
            woPlus = new WoPlus();
        }
        return woPlus;
    }
    
    private WoPlus() {}

    @Override
    public void init(Activity activity, SGCallback sgCallback) {
        this.activity = activity;
        this.woPlusCallback = new WoPlusCallback(activity, sgCallback);
    }

    @Override
    public void pay(String paycode) {
        Properties properties = Service.getProperties(activity, "WoPlus");
        String appId = properties.getProperty("appId", "");
        String productId = properties.getProperty(paycode + "_productId", "");
        String productPrice = properties.getProperty(paycode + "_productPrice", "");
        // The extra value is the product count, defaulting to "1", and it multiplies the price.
        String productCount = properties.getProperty(paycode + "_productExtra", "1");
        
        // Only when both id and price are empty is the paycode handed back to SingleInner; no
        // product name is read for this channel.
        if ("".equals(productId) && "".equals(productPrice)) {
            SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
            
        } else {
            SingleInner.getInstance().setRealCode(productId);
            
            // The amount is price times count as a double string, e.g. price "2.5" and count "2"
            // give "5.0". An empty or non-numeric price or count throws NumberFormatException
            // outside the try, so it reaches the caller.
            String productAmount = String.valueOf(Double.valueOf(productPrice) * Integer.valueOf(productCount));
            
            Class<?> woOpenPayClass;
            try {
                // If the class is absent, only the ClassNotFoundException is caught and logged,
                // and no result callback fires.
                woOpenPayClass = Class.forName("com.unicom.woopenoneway.UnicomWoOpenPaymentMainActivity");
                Intent intent = new Intent(activity, woOpenPayClass);
                Bundle goodBundle = new Bundle();
                goodBundle.putString("appid", appId);
                goodBundle.putString("goodid", productId);
                goodBundle.putString("goodprice", productPrice);
                goodBundle.putString("goodcount", productCount);
                goodBundle.putString("goodamount", productAmount);
                // The access token is sent empty. The order id is whatever SingleInner currently
                // holds, because this method does not create one.
                goodBundle.putString("access_token", "");
                goodBundle.putString("devloperpayid", SingleInner.getInstance().getOrderId());
                intent.putExtras(goodBundle);
                // Request code 1000 is the value handleResult checks, so the two must change
                // together.
                activity.startActivityForResult(intent, 1000);
                Logger.d("TelroDorSDK", "WoPlus.pay() -> Finish.");
                
            } catch (ClassNotFoundException e) {
                Logger.e("TelroDorSDK", "WoPlus.pay() -> Error.");
                TelrodorUtils.printExceptionLog(e);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        woPlusCallback.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void appAttachBase(Application application) {
    }

    @Override
    public void appInit(Application application) {
    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        return false;
    }

    @Override
    public boolean showMoreGame() {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

}
