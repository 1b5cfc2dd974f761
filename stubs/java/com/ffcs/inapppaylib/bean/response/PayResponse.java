/*
 * Stand-in for China Telecom's in-app pay SDK (com.ffcs.inapppaylib), which is not to be had.
 */
package com.ffcs.inapppaylib.bean.response;

public class PayResponse {
	private final Integer resCode;
	private final String resMessage;
	private final String orderNo;
	private final String tradeId;

	public PayResponse(Integer resCode, String resMessage, String orderNo, String tradeId) {
		this.resCode = resCode;
		this.resMessage = resMessage;
		this.orderNo = orderNo;
		this.tradeId = tradeId;
	}

	public Integer getRes_code() {
		return resCode;
	}

	public String getRes_message() {
		return resMessage;
	}

	public String getOrder_no() {
		return orderNo;
	}

	public String getTrade_id() {
		return tradeId;
	}
}
