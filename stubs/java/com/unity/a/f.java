/*
 * Stand-in for ZMGame's pay SDK (com.unity), which is not to be had.
 */
package com.unity.a;

/** Whether this carrier's billing is on. */
public class f {
	static boolean a;
}
