/*
 * Compile-time build constants: a release build type, FAKE off, API_ENV on, and the library's name
 * and version label.
 */
package com.ixraren.ottplayer.protocols.utils;

public class Version {
    public static final boolean FAKE = false;
    public static final boolean API_ENV = true;
    public static final String buildType = "release";
    public static final boolean isRelease = true;
    public static final String name = "ottplayerlib";
    public static final String vername = "6.0.1.95_beta2-OTTPLAYER-HW-RELEASE";
}
