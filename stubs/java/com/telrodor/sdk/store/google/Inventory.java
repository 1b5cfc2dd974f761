/*
 * Stand-in for Google Play in-app billing and the IAB helper classes that store/google uses
 * (package com.telrodor.sdk.store.google), which are not to be had here.
 */
package com.telrodor.sdk.store.google;

public class Inventory {
}
