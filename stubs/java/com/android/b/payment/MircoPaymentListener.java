/*
 * Stand-in for JR's micro-payment SDK (com.android.b.payment), which is not to be had.
 */
package com.android.b.payment;

public interface MircoPaymentListener {
	void onPayEvent(int eventType, int subEventType);
}
