/*
 * Loads the native secret_key library once and exposes its single native key getter.
 */
package com.mivaro.mobile.common.secret;

public class AddIdSecretKey {

    static {
        System.loadLibrary("secret_key");
    }

    public static native String getAddIdKey();
}
