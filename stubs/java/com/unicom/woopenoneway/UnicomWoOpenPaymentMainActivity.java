/*
 * Stand-in for China Unicom's Wo+ one-way pay SDK (com.unicom.woopenoneway), which is not to be
 * had: its pay screen finishes at once with the result, cancelled (result 1) unless the test
 * switch stubs.Billing.paid is set, then paid (result 0) with the order signed by Wo+'s server key.
 */
package com.unicom.woopenoneway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unicom.woopenoneway.utiltools.RSACoder;

import org.json.JSONObject;

import stubs.Billing;

public class UnicomWoOpenPaymentMainActivity extends Activity {
	/** Wo+'s server key; the game holds its public half (publicKey in WoPlus.properties). */
	private static final String SERVER_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALU9V2aaD9cdE20LeoTEviG3sIDMvlwz14HKw1emAGMMsbeXwoaftrhfSGXn0SKgZyRsJm/F7N60Vol0VKlC8KMu5BWUam5JnQjbd1DBYssR3tiuQsFsAebrTVzW6HPITqCVCRAbnPBGqvQhb6nsV3Nu07Buz8XUKEBe7uZnM04HAgMBAAECgYEAlbuX+axOaeobontZPVdNvY2ExORiYMpzwUdDG6aJq0tRh9xZWd+Zlbkilw5uOa1LiUvQdYePqm5TEDyLtUsYglOpqanZgJEgRaAwqttUkvS76ETOI2k4HsqgDAJl7c2TYWGJTOJw/KiL94vo9X2+rM6kg5CR+mE51fJY5rYshAECQQDpcn+JBUwa5tW3evk6QM9SjaU4Up78aATW6l+4rllWbEf/f7q2T+u1L9fHLYwF1WrRVi4tnIHGgbuoP2CjtWHTAkEAxr+rb9fr0MAT+HUG+rqT6U7yGHrWhip8/4NCjaaCS8A7lj4RtYACocfRzMpHx2VjVRY8Z9TNfpN/DtLO6/MOfQJAKYT7udr/VimICUIN4ZZ1STF4GTRYonu9oJu+upIHwZ8wjvigtJwyR99ieUJYjREQFntFa0dSrYOVZK8g+PzhkQJAbPol56Kuc/0ONjr9A7gQaGpYRuH8BP8BIR14/bCiWyThx2TrUukJCGpHeJIlv4ixabNSleBSeSgpEBi5SxkwBQJBAOXs8YiGBecVqX6Uu5/PMz0sgkE/+WgeCeO7WMedxjD3QwuQGVu/WXqAEzCfI46PEcxfbpei9GbTKxl584C0gBc=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		try {
			if (Billing.paid) {
				Bundle order = getIntent().getExtras();
				JSONObject returnJson = new JSONObject();
				returnJson.put("devloperpayid", order.getString("devloperpayid"));
				returnJson.put("goodid", order.getString("goodid"));
				returnJson.put("goodamount", order.getString("goodamount"));
				result.putExtra("result", 0);
				result.putExtra("returnJson", returnJson.toString());
				result.putExtra("serverSignature", RSACoder.sign(returnJson.toString().getBytes(), SERVER_KEY));
			} else {
				result.putExtra("result", 1);
				result.putExtra("errorstr", "用户取消支付");
			}
		} catch (Exception e) {
			result.putExtra("result", 2);
			result.putExtra("errorstr", e.toString());
		}
		setResult(RESULT_OK, result);
		finish();
	}
}
