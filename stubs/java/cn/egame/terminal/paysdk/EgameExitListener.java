/*
 * Stand-in for China Telecom's Egame pay SDK (cn.egame.terminal.paysdk), which is not to be had.
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
