/*
 * Stand-in for UC's single-game and pay SDKs (cn.uc.gamesdk, cn.uc.paysdk), which are not to be had.
 */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int status, Response response);

	void onErrorResponse(Response response);
}
