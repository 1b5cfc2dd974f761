package com.telrodor.sdk.store.msdk;

import android.app.Activity;

import com.telrodor.sdk.core.DexCreater;

import java.io.File;

/**
 * Makes at run time the class that Midas reports a pay to: it extends the vendor's
 * IUnipayServiceCallBackPro and hands both calls to MSDKCallback. The class is written as a .dex
 * under path and loaded from there.
 */
public class CreateIUnipayServiceCallBackPro {
	static final String CLASS_NAME = "MSDKIUnipayServiceCallBackPro";

	private final Activity activity;
	private final String path;

	public CreateIUnipayServiceCallBackPro(Activity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	public Class<?> generateMSDKIUnipayServiceCallBackPro() throws Exception {
		DexCreater creater = new DexCreater(activity, CLASS_NAME, "com.telrodor.sdk.store.msdk", "com.tencent.unipay.plugsdk");
		creater.setSuperclass("com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro");
		// Public no-arg constructor, so the loaded class can be built by reflection.
		creater.createConstructor("public " + CLASS_NAME + "(){}");
		// Both bodies forward to MSDKCallback's singleton; their signatures must match the vendor
		// superclass methods.
		creater.createMethod("public void UnipayNeedLogin() throws android.os.RemoteException {"
				+ "MSDKCallback.getInstance().UnipayNeedLogin();}");
		creater.createMethod("public void UnipayCallBack(UnipayResponse response) throws android.os.RemoteException {"
				+ "MSDKCallback.getInstance().UnipayCallBack(response);}");
		creater.createDex(path);
		// The file loaded is CLASS_NAME plus .dex under path, so it must match the name createDex
		// wrote.
		return creater.loadDex(new File(path, CLASS_NAME + ".dex"));
	}
}
