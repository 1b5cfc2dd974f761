package com.telrodor.sdk.utils.alipay;

import android.util.Base64;

import com.telrodor.pluginx.utils.TelrodorUtils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs an Alipay order: SHA1withRSA with the merchant's PKCS#8 private key (Base64), the
 * signature in Base64.
 */
public class SignUtils {

	public static String sign(String content, String rsaPrivate) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaPrivate, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 signature on one line, with no line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			TelrodorUtils.printExceptionLog(e);
			return "";
		}
	}
}
