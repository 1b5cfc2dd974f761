/*
 * Stand-in for the 360 game centre SDK (com.qihoo.gamecenter.sdk), which is not to be had.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
