/*
 * Stand-in for Tencent's MSDK sign-in (com.tencent.msdk), which is not to be had.
 */
package com.tencent.msdk.consts;

public class TokenType {
	public static int eToken_QQ_Pay = 2;
}
