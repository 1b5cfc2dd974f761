/*
 * Forwards activity creation and new intents through SGApplication.invokeMethod. Any exception is
 * caught and printed, so the activity keeps running.
 */
package com.telrodor.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 微信支付修改
 * 
 * 继承此类一下两个方法:
 * public void onCreate(Bundle savedInstanceState)
 * protected void onNewIntent(Intent intent)
 * 将代理到以下两个方法
 * 		wxCreate(Bundle savedInstanceState,Context context)
 * 		wxNewIntent(Intent intent, Context context)
 * 如相关此处理逻辑,请勿继承此类.
 */
public class SGWXActivity extends Activity{
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// savedInstanceState is null on a fresh start and is passed through unchanged.
			SGApplication.invokeMethod(SGWXActivity.this,"WXProxy",
					"wxCreate", new Class[]{Bundle.class,Context.class}, new Object[]{savedInstanceState,SGWXActivity.this});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent first, so getIntent passes it on instead of the original launch
		// intent, and later getIntent calls see it too.
		setIntent(intent);
		try{
			SGApplication.invokeMethod(SGWXActivity.this,"WXProxy",
					"wxNewIntent", new Class[]{Intent.class,Context.class}, new Object[]{getIntent(),SGWXActivity.this});
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
}
