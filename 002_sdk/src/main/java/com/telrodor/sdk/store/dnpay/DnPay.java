/*
 * Adapts a payment library, reached only by reflection through the context's class loader, to the
 * Single interface. init must run before pay: it stores the activity and application context,
 * wraps the caller's SGCallback in a DnPayHandler, then gets the library's singleton and
 * initialises it with the context and that handler. pay maps the game's pay code to a product id
 * from the "DnPay" properties and starts the library's pay service. The result comes back later as
 * a message to DnPayHandler. Lifecycle hooks do nothing, and no exit or more-games screen is
 * offered.
 */
package com.telrodor.sdk.store.dnpay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.util.Properties;

public class DnPay implements Single {

    /**
     * Lazily created, unsynchronised singleton; getInstance hands back this same object on every
     * later call.
     */
    private static DnPay dnPay;

    private Activity activity;

    private Context context;

    private DnPayHandler mPayHandler;
    /**
     * Singleton returned by the library's static getInstance. It is the target of both init and
     * startPayservice, so it stays null until init runs.
     */
    private Object dnPayServerInstance;

    public static DnPay getInstance() {
        if (dnPay == null) {
            dnPay = new DnPay();
        }

        return dnPay;
    }


    @Override
    public void appAttachBase(Application app) {

    }

    @Override
    public void appInit(Application app) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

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
    public void init(Activity activity, SGCallback sgCallback) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.mPayHandler = new DnPayHandler(sgCallback);
        // Null parameter types and arguments make this a call to a no-argument getInstance.
        dnPayServerInstance = PluginUtils.invokeStaticMethod(context.getClassLoader(),
                "com.door.frame.DnPayServer", "getInstance", null, null);
        PluginUtils.invokeMethod(context.getClassLoader(),
                "com.door.frame.DnPayServer", "init", dnPayServerInstance, new Class[]{Context.class, Handler.class}, new Object[]{context, mPayHandler});
    }

    @Override
    public void pay(String paycode) {
        Properties properties = Service.getProperties(activity, "DnPay");

        // Keys take the form <paycode>_productId, so pay code "p1" looks up "p1_productId". A
        // missing key yields the empty string.
        final String realCode = properties.getProperty(paycode + "_productId", "");

        if ("".equals(realCode)) {
            // With no product id, the pay code goes to SingleInner.noGetPaycodeIteratePay and the
            // library is never called.
            SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
        } else {
            //Sets the real code
            SingleInner.getInstance().setRealCode(realCode);
            // The product id was stored in SingleInner first, so DnPayHandler can read it back
            // with getRealCode when it builds its charge code. The activity, not the application
            // context, is passed as Context, with an empty third string.
            PluginUtils.invokeMethod(context.getClassLoader(),
                    "com.door.frame.DnPayServer", "startPayservice", dnPayServerInstance, new Class[]{Context.class, String.class, String.class},
                    new Object[]{activity, realCode, ""});
        }
    }

    @Override
    public boolean showExit(SGExitCallback callback) {
        // Returns false without ever calling the exit callback.
        return false;
    }

    @Override
    public boolean showMoreGame() {
        return false;
    }

}
