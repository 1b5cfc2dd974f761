/*
 * Stand-in for UC's pay SDK (cn.uc.paysdk), which is not to be had: a pay answers an error unless
 * the test switch stubs.Billing.paid is set, then a successful pay response.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import stubs.Billing;

public class SDKCore {

	public static void pay(Activity activity, Intent order, final SDKCallbackListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					listener.onSuccessful(0, new Response(Response.LISTENER_TYPE_PAY));
				} else {
					listener.onErrorResponse(new Response(Response.LISTENER_TYPE_PAY));
				}
			}
		});
	}
}
