/*
 * Application class that only inherits SGApplication, so all app-wide setup comes from that base
 * class.
 */
package com.renrilin.coolstar;

import com.telrodor.sdk.open.SGApplication;

public class MyApplication extends SGApplication {
}
