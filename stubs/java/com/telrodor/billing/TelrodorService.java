/*
 * Stand-in for the maker's SMS billing library (com.telrodor.billing), which is not to be had: the
 * service that holds the SMS sender.
 */
package com.telrodor.billing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telrodor.billing.service.SmsService;

public class TelrodorService extends Service {
	private static final SmsService smsService = new SmsService();

	public static SmsService getSmsServiceInstance() {
		return smsService;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
