/*
 * Stand-in for Tencent's Midas pay (com.tencent.unipay), which is not to be had.
 */
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

/**
 * What Midas reports a pay to; the game extends it.
 */
public abstract class IUnipayServiceCallBackPro {
	public abstract void UnipayNeedLogin() throws RemoteException;

	public abstract void UnipayCallBack(UnipayResponse response) throws RemoteException;
}
