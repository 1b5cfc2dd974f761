package com.telrodor.sdk.open;

/**
 * The signed-in user, as the online plugin reports it.
 */
public class UserInfo {
}
