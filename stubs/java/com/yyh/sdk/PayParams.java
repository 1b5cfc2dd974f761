/*
 * Stand-in for AppChina's pay SDK (com.yyh.sdk), which is not to be had.
 */
package com.yyh.sdk;

public class PayParams {
	int waresid;
	String cporderid;

	public PayParams buildWaresid(int waresid) {
		this.waresid = waresid;
		return this;
	}

	public PayParams buildWaresName(String waresName) {
		return this;
	}

	public PayParams buildCporderid(String cporderid) {
		this.cporderid = cporderid;
		return this;
	}

	public PayParams buildPrice(float price) {
		return this;
	}

	public PayParams buildCpprivateinfo(String cpprivateinfo) {
		return this;
	}

	public PayParams buildNotifyurl(String notifyurl) {
		return this;
	}
}
