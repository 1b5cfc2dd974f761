/*
 * Stand-in for Baidu Duoku's single-game SDK (com.duoku.platform.single), which is not to be had.
 */
package com.duoku.platform.single.item;

public class DKCMMMData {
}
