/*
 * Stand-in for Huawei's game and pay SDKs (com.huawei, com.android.huawei.pay, com.hwsg.hwpay),
 * which are not to be had: a pay answers "fail" unless the test switch stubs.Billing.paid is set;
 * then it answers "success" with the order signed by the pay key in HuaweiParam, as Huawei's pay
 * server would.
 */
package com.hwsg.hwpay.huawei;

import android.app.Activity;

import com.android.huawei.pay.plugin.IPayHandler;
import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.Billing;

public class GameBoxUtil {

	public static void pay(Activity activity, final IPayHandler handler) {
		Billing.answer(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new HashMap<String, String>();
				result.put("userName", HuaweiParam.userName);
				result.put("orderID", UUID.randomUUID().toString().replace("-", ""));
				result.put("amount", HuaweiParam.price);
				if (!Billing.paid) {
					result.put("errMsg", "fail");
				} else {
					result.put("errMsg", "success");
					try {
						result.put("sign", Rsa.sign(HuaweiPayUtil.getSignData(result), HuaweiParam.PAY_RSA_PRIVATE));
					} catch (Exception e) {
						result.put("errMsg", "sign error");
					}
				}
				result.put("returnCode", "0");
				handler.onFinish(result);
			}
		});
	}

	public static void startLogin(Activity activity) {
	}
}
