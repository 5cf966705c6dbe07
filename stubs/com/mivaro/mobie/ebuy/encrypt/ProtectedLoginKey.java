/*
 * Stand-in for the protected-key library (com.mivaro.mobie.ebuy.encrypt.ProtectedLoginKey). The
 * real library hands out keys kept in a native library. This stand-in writes no key: it hands on
 * to the project's own native key holders (com.mivaro.mobile.util.Jni for the login password
 * keys, supperguide JniUtils for the request-parameter keys), which need their .so at run time.
 */
package com.mivaro.mobie.ebuy.encrypt;

import com.mivaro.mobile.supperguide.common.utils.JniUtils;
import com.mivaro.mobile.util.Jni;

public class ProtectedLoginKey {

    private ProtectedLoginKey() {
    }

    /** Public key for encrypting the login password, production environment. */
    public static String getLPEKey() {
        return new Jni().getLPEKey();
    }

    /** Public key for encrypting the login password, test environments. */
    public static String getTestLPEKey() {
        return new Jni().getTestLPEKey();
    }

    /** Key for signing and encrypting request parameters, production environment. */
    public static String getParamsKey() {
        return JniUtils.getParamsKey();
    }

    /** Key for signing and encrypting request parameters, test environments. */
    public static String getTestParamsKey() {
        return JniUtils.getTestParamsKey();
    }
}
