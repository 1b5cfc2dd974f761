package com.telrodor.sdk.store.anzhi;

import android.app.Activity;
import android.os.Process;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handles the SDK's exit confirmation or cancel by delegating to the game's exit callback when one
 * is set.
 */
public class AnzhiOutGameInter implements InvocationHandler {
	public final int KEY_OUT_GAME = 0;
	public final int KEY_CANCEL = 1;
	
	private Activity activity;
	
	private SGExitCallback sgExitCallback;
	public void setSgExitCallback(SGExitCallback sgExitCallback) {
		this.sgExitCallback = sgExitCallback;
	}

	public AnzhiOutGameInter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if("azOutGameInter".equals(method.getName())) {
			// On cancel the game is told it stays. Without a game callback, the activity is
			// finished and the process killed on exit, so nothing after this point runs.
			if(KEY_CANCEL == (Integer) args[0]) {
				if(null != sgExitCallback) {
					sgExitCallback.sgExitCallback(false);
				}
			} else if(null != sgExitCallback) {
				sgExitCallback.sgExitCallback(true);
			} else {
				Logger.d("TelroDorSDK", "AnzhiOutGameInter.invoke() -> SGExitCallback is null.");
				activity.finish();
				Process.killProcess(Process.myPid());
			}
		}
		return null;
	}

}
