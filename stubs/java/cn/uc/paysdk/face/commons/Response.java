/*
 * Stand-in for UC's single-game and pay SDKs (cn.uc.gamesdk, cn.uc.paysdk), which are not to be had.
 */
package cn.uc.paysdk.face.commons;

public class Response {
	public static final int LISTENER_TYPE_INIT = 100;
	public static final int LISTENER_TYPE_PAY = 101;

	private final int type;
	private String message;

	public Response(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
