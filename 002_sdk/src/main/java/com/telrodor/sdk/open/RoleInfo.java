package com.telrodor.sdk.open;

/**
 * The game's role, handed on unchanged to the online plugin.
 */
public class RoleInfo {
}
