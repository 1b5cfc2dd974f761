/*
 * Stand-in for Mimopay's SDK (com.mimopay), which is not to be had.
 */
package com.mimopay;

import java.util.ArrayList;

public interface MimopayInterface {
	void onReturn(String status, ArrayList<String> info);
}
