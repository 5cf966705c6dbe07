package com.mivaro.mobile.supperguide;

import com.mivaro.mobile.common.secret.AddIdSecretKey;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native key library "secret_key" behind {@link AddIdSecretKey}: no .so exists
 * on this host, so loading it does nothing and no key is held (getAddIdKey answers null, as a
 * device without the library has no key; the QR code then carries no encoded device part).
 */
@Implements(AddIdSecretKey.class)
public class ShadowAddIdSecretKey {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String getAddIdKey() {
        return null;
    }
}
