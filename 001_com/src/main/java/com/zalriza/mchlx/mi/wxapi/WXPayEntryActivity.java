package com.zalriza.mchlx.mi.wxapi;

import com.telrodor.sdk.open.SGWXActivity;

/**
 * 微信支付浮层界面
 */
public class WXPayEntryActivity extends SGWXActivity{
}
