/*
 * Stand-in for Anzhi's user centre and pay SDK (com.anzhi), which is not to be had.
 */
package com.anzhi.usercenter.sdk.item;

public class CPInfo {
	public static final int STANDALONE_GAME = 1;

	String appKey;

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setSecret(String secret) {
	}

	public void setChannel(String channel) {
	}

	public void setGameName(String gameName) {
	}

	public void setGameType(int gameType) {
	}

	public void setRank(boolean rank) {
	}

	public void setBindAccount(boolean bindAccount) {
	}
}
