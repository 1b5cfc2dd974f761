/*
 * Stand-in for the maker's SMS billing library (com.telrodor.billing), which is not to be had: it
 * sends no SMS; an instruction answers 1 (not ordered) unless the test switch stubs.Billing.paid
 * is set, then 0.
 */
package com.telrodor.billing.service;

import android.content.Context;

import com.telrodor.billing.listener.SGListener;

import stubs.Billing;

public class SmsService {

	public void sendInstruct(Context context, final String address, final String instruct, final SGListener listener) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				if (Billing.paid) {
					listener.bilingCalback(0, address, instruct, "");
				} else {
					listener.bilingCalback(1, address, instruct, "未订购");
				}
			}
		});
	}
}
