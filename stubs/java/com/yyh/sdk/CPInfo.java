/*
 * Stand-in for AppChina's pay SDK (com.yyh.sdk), which is not to be had.
 */
package com.yyh.sdk;

public class CPInfo {
	public String appid;
	public String privateKey;
	public String publicKey;
	public boolean needAccount;
	public int orientation;
}
