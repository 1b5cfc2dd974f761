/*
 * Stand-in for China Telecom's Egame pay SDK (cn.egame.terminal.paysdk), which is not to be had.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorCode);

	void payCancel(Map<String, String> params);
}
