/*
 * Stand-in for Ehoo's pay SDK (com.ehoo), which is not to be had.
 */
package com.ehoo.app;

import java.util.HashMap;
import java.util.Map;

public class ResultBean {
	private final boolean success;
	private final Map<String, String> extraData = new HashMap<String, String>();

	ResultBean(boolean success, String chargePoint) {
		this.success = success;
		extraData.put("chargepoint", chargePoint);
	}

	public boolean isSuccess() {
		return success;
	}

	public int getDetailCode() {
		return success ? 0 : 1001;
	}

	public Map<String, String> getExtraData() {
		return extraData;
	}

	public int getType() {
		return 1;
	}

	public String getMessage() {
		return success ? "支付成功" : "支付失败";
	}
}
