/*
 * Android entry activity for a Cocos2d-x game: it loads the native game library, builds a GL view
 * with a stencil buffer, and wires in payment, analytics and SGSDK. Each lifecycle override calls
 * the superclass first and then forwards the same event to SGSDK. onResume and onPause also report
 * to AnalysisPlugin. SGSDK.init runs in onCreate, so it comes before every later forwarded
 * callback.
 */
package com.renrilin.coolstar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGSDK;

import org.cocos2dx.lib.AnalysisPlugin;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.PayAndroidApi;

public class CoolSatrs extends Cocos2dxActivity  {
	static {
		// Runs once when the class is initialized, so the native code is loaded before onCreate or
		// onCreateView needs it.
		System.loadLibrary("cocos2dcpp");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		//sdk 的初始化操作
		PayAndroidApi mPayInstance = new PayAndroidApi(this);
		mPayInstance.reInit(this);
		new AnalysisPlugin(this);
		SGSDK.init(this, new SGADCallback() {
			@Override
			public void sgADCallback(int flag, String msg, String funcName)
			{ 
			}
		});
	}
	
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	// The config asks for 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil
    	// buffer.
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// CoolSatrs should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
    @Override
    protected void onResume()
    {
    	super.onResume();
    	SGSDK.onResume();
    	
    	//统计
    	AnalysisPlugin.onResume(this);
    }
    @Override
    protected void onPause()
    {
    	super.onPause();
    	SGSDK.onPause();
    	
    	//统计
    	AnalysisPlugin.onPause(this);
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		SGSDK.onStart();
		Log.i("TelroDorSDK", "harbor onStart!");
	}
   @Override
	protected void onStop() {
		super.onStop();
		SGSDK.onStop();
		Log.i("TelroDorSDK", "harbor onStop!");
	}
   @Override
	protected void onDestroy() {
		super.onDestroy();
		SGSDK.onDestroy();
		Log.i("TelroDorSDK", "harbor onDestroy!");
	}
   @Override
	protected void onRestart() {
		super.onRestart();
		SGSDK.onRestart();
		Log.i("TelroDorSDK", "harbor onRestart!");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SGSDK.onNewIntent(intent);
		Log.i("TelroDorSDK", "harbor onNewIntent!");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SGSDK.onActivityResult(requestCode, resultCode, data);
		Log.i("TelroDorSDK", "harbor onActivityResult!");
	}
}
