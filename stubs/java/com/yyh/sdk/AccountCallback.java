/*
 * Stand-in for AppChina's pay SDK (com.yyh.sdk), which is not to be had.
 */
package com.yyh.sdk;

public interface AccountCallback {
	void onLogin(String account);
}
