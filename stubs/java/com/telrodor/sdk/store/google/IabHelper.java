/*
 * Stand-in for Google Play in-app billing and the IAB helper classes that store/google uses
 * (package com.telrodor.sdk.store.google), which are not to be had here: setup succeeds, a
 * purchase is cancelled by the user unless the test switch stubs.Billing.paid is set, then it is
 * bought and can be consumed. One asynchronous operation runs at a time.
 */
package com.telrodor.sdk.store.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import stubs.Billing;

public class IabHelper {

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private String asyncOperation;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	private void flagStartAsync(String operation) throws IabAsyncInProgressException {
		if (asyncOperation != null) {
			throw new IabAsyncInProgressException("Can't start async operation (" + operation
					+ ") because another async operation (" + asyncOperation + ") is in progress.");
		}
		asyncOperation = operation;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		flagStartAsync("refresh inventory");
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				asyncOperation = null;
				listener.onQueryInventoryFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
						new Inventory());
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener)
			throws IabAsyncInProgressException {
		flagStartAsync("launchPurchaseFlow");
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				asyncOperation = null;
				if (Billing.paid) {
					listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Success"),
							new Purchase(sku, "GPA." + UUID.randomUUID()));
				} else {
					listener.onIabPurchaseFinished(new IabResult(IabResult.IABHELPER_USER_CANCELLED, "User canceled."), null);
				}
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		flagStartAsync("consume");
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				asyncOperation = null;
				listener.onConsumeFinished(purchase,
						new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void disposeWhenFinished() {
	}
}
