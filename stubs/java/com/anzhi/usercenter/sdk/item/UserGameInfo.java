/*
 * Stand-in for Anzhi's user centre and pay SDK (com.anzhi), which is not to be had.
 */
package com.anzhi.usercenter.sdk.item;

public class UserGameInfo {
	public void setAppName(String appName) {
	}

	public void setUid(String uid) {
	}

	public void setNickName(String nickName) {
	}
}
