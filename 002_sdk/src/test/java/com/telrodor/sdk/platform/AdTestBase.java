package com.telrodor.sdk.platform;

import com.renrilin.coolstar.GameTestBase;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The game shows ads with its own SGADCallback and a banner container.
 */
public abstract class AdTestBase extends GameTestBase {
	protected final List<String> adResults = new ArrayList<String>();

	protected void registerAdCallback() {
		// Uses the activity SDKInner already holds, so the game must have started first.
		SDKInner.getInstance().init(SDKInner.getInstance().getActivity(), new SGADCallback() {
			@Override
			public void sgADCallback(int result, String errorCode, String errorMsg) {
				adResults.add(result + " " + errorCode + " " + errorMsg);
			}
		});
	}

	protected List<String> show(SGADInfo info, int type) {
		// Cleared on each call, so the list holds only this show's results once posted work has
		// run.
		adResults.clear();
		SDKInner.getInstance().show(info, type);
		idle();
		return adResults;
	}
}
