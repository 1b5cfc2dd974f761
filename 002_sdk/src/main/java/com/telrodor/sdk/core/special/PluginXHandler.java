package com.telrodor.sdk.core.special;

import android.os.Handler;

/**
 * The handler the plugin controller is set up with, on the game's main thread.
 */
public class PluginXHandler extends Handler {
}
