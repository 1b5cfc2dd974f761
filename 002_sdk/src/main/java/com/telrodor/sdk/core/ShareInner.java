/*
 * Holds the share and exit-dialog entry points as a lazily created singleton. show records the
 * ShareInfo, hands the caller's callback to the shared CallbackHandler and, when info is present
 * and SDKInner reports sharing enabled, passes the request on to SingleInner.show. showExit stores
 * the exit callback, then loads the plugin named by ChammdBean.getShowExit through reflection and
 * lets it show the dialog. The lifecycle hooks do nothing here.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Share;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;

public class ShareInner implements Share {
	private static ShareInner share;
	/**
	 * Set by init and used only as the class loader source in showExit; while it is still null,
	 * getShare falls back to the SDK activity.
	 */
	private Activity activity;
	private ShareInfo shareInfo;
	
	public static ShareInner getInstance(){
		if(share == null){
			share = new ShareInner();
		}
		return share;
	}
	
	private ShareInner(){
	}

	@Override
	public void appAttachBase(Application app) {
	}

	@Override
	public void appInit(Application app) {
	}
	
	@Override
	public void init(Activity act) {
		this.activity = act;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public boolean show(ShareInfo shareInfo, SGShareCallback sgShareCallback){
		boolean result = false;
		this.shareInfo = shareInfo;
		// Stored before the checks, so the earlier callback is replaced even when no share is
		// attempted.
		CallbackHandler.getInstance().setSgShareCallback(sgShareCallback);
		Logger.d("TelroDorSDK", "ShareInner -> ShareInfo:"+shareInfo);
		// The result stays false when shareInfo is null or sharing is disabled.
		if(shareInfo != null && SDKInner.getInstance().shareEnabled()){
			result = SingleInner.getInstance().show(shareInfo, CallbackHandler.getInstance());
		}
		return result;
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback){
		CallbackHandler.getInstance().setSgExitCallback(sgExitCallback);
		// A configured value of "-1" means there is no exit plugin, and showExit returns false.
		if(!"-1".equals(ChammdBean.getShowExit())){
			Share share = getShare(activity, ChammdBean.getShowExit(), 5000);
			if(share != null){
				return share.showExit(CallbackHandler.getInstance());
			}
		}
		return false;
    }
	
	/**
	 * Loads com.telrodor.sdk.share.<lowercased name>.<name> and calls its static getInstance;
	 * with a null context the SDK activity's class loader is used instead.
	 */
	private Share getShare(Context context, String sdkName, int position){
		Share share = null;
		if(InitHandler.handle(sdkName, position)){
			share = (Share) PluginUtils.invokeStaticMethod(context != null ? context.getClassLoader() : SDKInner.getInstance().getActivity().getClassLoader(), "com.telrodor.sdk.share." + sdkName.toLowerCase() + "." + sdkName, "getInstance", null, null);
		}
		return share;
	}
}
