/*
 * Empty subclass whose behavior comes entirely from SGShareActivity.
 */
package com.zalriza.mchlx.mi.wxapi;

import com.telrodor.sdk.open.SGShareActivity;

public class WXEntryActivity extends SGShareActivity{
	
}
