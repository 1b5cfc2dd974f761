/*
 * Stand-in for the IAppPay SDK (com.iapppay), which is not to be had: an order is the JSON of its
 * fields, signed MD5withRSA with the merchant's private key; a result's sign value is checked with
 * the public key.
 */
package com.iapppay.sdk.main;

import android.util.Base64;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class IAppPayOrderUtils {
	private final JSONObject order = new JSONObject();

	private void put(String key, Object value) {
		try {
			order.put(key, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void setAppid(String appid) {
		put("appid", appid);
	}

	public void setWaresid(Integer waresid) {
		put("waresid", waresid);
	}

	public void setCporderid(String cporderid) {
		put("cporderid", cporderid);
	}

	public void setAppuserid(String appuserid) {
		put("appuserid", appuserid);
	}

	public void setPrice(Float price) {
		put("price", price);
	}

	public void setWaresname(String waresname) {
		put("waresname", waresname);
	}

	public void setCpprivateinfo(String cpprivateinfo) {
		put("cpprivateinfo", cpprivateinfo);
	}

	public void setNotifyurl(String notifyurl) {
		put("notifyurl", notifyurl);
	}

	/**
	 * transdata=&lt;order JSON&gt;&amp;sign=&lt;Base64 signature&gt;&amp;signtype=RSA
	 */
	public String getTransdata(String privateKey) {
		try {
			String content = order.toString();
			Signature signature = Signature.getInstance("MD5WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signature.update(content.getBytes("UTF-8"));
			return "transdata=" + content + "&sign=" + Base64.encodeToString(signature.sign(), Base64.NO_WRAP) + "&signtype=RSA";
		} catch (Exception e) {
			return "transdata=" + order + "&sign=&signtype=RSA";
		}
	}

	public static boolean checkPayResult(String signvalue, String publicKey) {
		try {
			int sign = signvalue.lastIndexOf("&sign=");
			int type = signvalue.lastIndexOf("&signtype=");
			String content = signvalue.substring("transdata=".length(), sign);
			Signature signature = Signature.getInstance("MD5WithRSA");
			signature.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(signvalue.substring(sign + "&sign=".length(), type), Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
