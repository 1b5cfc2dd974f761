/*
 * Stand-in for the maker's SMS billing library (com.telrodor.billing), which is not to be had.
 */
package com.telrodor.billing.listener;

public interface SGListener {
	void bilingCalback(int resultCode, String address, String instruct, String errorInfo);
}
