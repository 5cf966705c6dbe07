package com.mivaro.mobile.supperguide;

import com.mivaro.mobile.util.Jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library "lpekey" behind {@link Jni}: no .so exists on this host, so
 * loading it does nothing, and the login-password public key is the public half of the server
 * stand-in's key pair ("loginKey" of the member part's data, HostSetup.section), as the app's library holds its server's public key.
 */
@Implements(Jni.class)
public class ShadowJni {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String getLPEKey() {
        return HostSetup.section("member").getAsJsonObject("loginKey").get("publicKey").getAsString();
    }

    @Implementation
    protected String getTestLPEKey() {
        return getLPEKey();
    }
}
