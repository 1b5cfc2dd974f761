/*
 * Stand-in for Huawei's game and pay SDKs (com.huawei, com.android.huawei.pay, com.hwsg.hwpay), which
 * are not to be had.
 */
package com.android.huawei.pay.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class Rsa {

	/**
	 * SHA256withRSA over the UTF-8 content with a PKCS#8 private key (Base64); the signature in Base64.
	 */
	public static String sign(String content, String privateKey) throws Exception {
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
		Signature signature = Signature.getInstance("SHA256WithRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	/**
	 * Whether sign is the signature of content by the holder of the X.509 public key (Base64).
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA256WithRSA");
			signature.initVerify(key);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
