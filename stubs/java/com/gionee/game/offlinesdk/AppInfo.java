/*
 * Stand-in for Gionee Amigo's offline game SDK (com.gionee.game.offlinesdk), which is not to be had.
 */
package com.gionee.game.offlinesdk;

public class AppInfo {
	String apiKey;

	public AppInfo() {
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setPrivateKey(String privateKey) {
	}

	public void setSpecificPayMode() {
	}
}
