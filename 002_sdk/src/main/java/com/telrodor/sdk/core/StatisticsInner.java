/*
 * Fans each app and activity event, and each payment-result upload, out to every analytics plugin
 * in Constants.SDK_ARRAY_STATISTICS that InitHandler admits, loading it through the static
 * getInstance of com.telrodor.sdk.statistics.<lowercased name>.<name>. init also sets up
 * PluginController with a PluginXHandler and calls loginout(0), which pairs with loginout(1) in
 * onDestroy; both run before the plugin loop. The activity stored by init is the class loader
 * source for later calls.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Statistics;
import com.telrodor.sdk.core.special.PluginXHandler;
import com.telrodor.sdk.open.SGExitCallback;

public class StatisticsInner implements Statistics {
	private static StatisticsInner stats;
	/**
	 * Null until init; getStats then falls back to the SDK activity's class loader.
	 */
	private Activity activity;
	
	public static StatisticsInner getInstance(){
		if(stats == null){
			stats = new StatisticsInner();
		}
		return stats;
	}
	
	private StatisticsInner(){
	}

	@Override
	public void appAttachBase(Application app) {
		// App-level phases load plugins through the Application, because init has not yet stored
		// an activity.
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(app, str, 1024);
			if(stats != null){
				stats.appAttachBase(app);
			}
		}
	}
	
	@Override
	public void appInit(Application app) {
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(app, str, 1024);
			if(stats != null){
				stats.appInit(app);
			}
		}
	}
	
	@Override
	public void init(Activity act) {
		this.activity = act;
		PluginController.getInstance(activity, new PluginXHandler());
		PluginController.loginout(0);
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, str, 2048);
			if(stats != null){
				stats.init(act);
			}
		}
	}

	@Override
	public void payUpload(int flag, int resultFlag, String pm, String proID, String money) {
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, str, 5300);
			if(stats != null){
				stats.payUpload(flag, resultFlag, pm, proID, money);
			}
		}
	}

	@Override
	public void onStart() {
		// Unlike SingleInner, onStart is forwarded to the plugins here.
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, str, 2048);
			if(stats != null){
				stats.onStart();
			}
		}
	}

	@Override
	public void onRestart() {
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, str, 2048);
			if(stats != null){
				stats.onRestart();
			}
		}
	}

	@Override
	public void onResume() {
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, str, 2048);
			if(stats != null){
				stats.onResume();
			}
		}
	}

	@Override
	public void onPause() {
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, str, 2048);
			if(stats != null){
				stats.onPause();
			}
		}
	}

	@Override
	public void onStop() {
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, str, 2048);
			if(stats != null){
				stats.onStop();
			}
		}
	}

	@Override
	public void onDestroy() {
		PluginController.loginout(1);
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, str, 2048);
			if(stats != null){
				stats.onDestroy();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, str, 2048);
			if(stats != null){
				stats.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		for (String str : Constants.SDK_ARRAY_STATISTICS) {
			Statistics stats = getStats(activity, str, 2048);
			if(stats != null){
				stats.onNewIntent(intent);
			}
		}
	}
	
	@Override
	public boolean showExit(SGExitCallback sgExitCallback){
		CallbackHandler.getInstance().setSgExitCallback(sgExitCallback);
		// "-1" means no exit plugin; otherwise the statistics package is searched for the
		// configured name.
		if(!"-1".equals(ChammdBean.getShowExit())){
			Statistics stats = getStats(activity, ChammdBean.getShowExit(), 5000);
			if(stats != null){
				return stats.showExit(CallbackHandler.getInstance());
			}
		}
		return false;
    }
	
	/**
	 * Null when InitHandler rejects the name; a null context falls back to the SDK activity's
	 * class loader. For example, the name Abc loads com.telrodor.sdk.statistics.abc.Abc.
	 */
	private Statistics getStats(Context context, String sdkName, int position){
		Statistics stats = null;
		if(InitHandler.handle(sdkName, position)){
			stats = (Statistics) PluginUtils.invokeStaticMethod(context != null ? context.getClassLoader() : SDKInner.getInstance().getActivity().getClassLoader(), "com.telrodor.sdk.statistics." + sdkName.toLowerCase() + "." + sdkName, "getInstance", null, null);
		}
		return stats;
	}
}
