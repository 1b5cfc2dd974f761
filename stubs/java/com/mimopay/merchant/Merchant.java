/*
 * Stand-in for Mimopay's SDK (com.mimopay), which is not to be had: a merchant's secret key is
 * kept Base64-encoded and given back decoded.
 */
package com.mimopay.merchant;

import android.util.Base64;

public class Merchant {

	public static String get(boolean staging, String encrypted) {
		return new String(Base64.decode(encrypted, Base64.DEFAULT));
	}
}
