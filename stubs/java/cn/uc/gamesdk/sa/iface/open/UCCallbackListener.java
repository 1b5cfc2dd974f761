/*
 * Stand-in for UC's single-game and pay SDKs (cn.uc.gamesdk, cn.uc.paysdk), which are not to be had.
 */
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener {
	void callback(int statusCode, String msg);
}
