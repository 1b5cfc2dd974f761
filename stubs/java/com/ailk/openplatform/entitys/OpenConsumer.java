/*
 * Stand-in for China Unicom Wo Music's balance payment SDK (com.asiainfo, com.ailk), which is not to be had.
 */
package com.ailk.openplatform.entitys;

public class OpenConsumer {
	public OpenConsumer(String appId, String appSecret, String callbackHost, String callbackScheme) {
	}
}
