/*
 * Stand-in for China Unicom's Wo+ one-way pay SDK (com.unicom.woopenoneway), which is not to be
 * had: SHA1withRSA over the data, keys and signatures in Base64.
 */
package com.unicom.woopenoneway.utiltools;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSACoder {

	public static String sign(byte[] data, String privateKey) throws Exception {
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
		signature.update(data);
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	public static Boolean verify(byte[] data, String publicKey, String sign) throws Exception {
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
		signature.update(data);
		return signature.verify(Base64.decode(sign, Base64.DEFAULT));
	}
}
