/*
 * Stand-in for 4399's single-game operate SDK (cn.m4399), which is not to be had.
 */
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {

	public static class Builder {
		public Builder(Context context) {
		}

		public Builder setDebugEnabled(boolean debug) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			return this;
		}

		public Builder setGameKey(String gameKey) {
			return this;
		}

		public Builder setGameName(String gameName) {
			return this;
		}

		public OperateCenterConfig build() {
			return new OperateCenterConfig();
		}
	}
}
