/*
 * Stand-in for Tencent's Midas pay (com.tencent.unipay), which is not to be had.
 */
package com.tencent.unipay.request;

public class UnipayGoodsRequest extends UnipayPayBaseRequest {
	public String prodcutId;
	public int tokenType;
}
