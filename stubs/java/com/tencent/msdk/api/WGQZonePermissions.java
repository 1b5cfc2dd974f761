/*
 * Stand-in for Tencent's MSDK sign-in (com.tencent.msdk), which is not to be had.
 */
package com.tencent.msdk.api;

public class WGQZonePermissions {
	public static int eOPEN_ALL = 0xFFFFFF;
}
