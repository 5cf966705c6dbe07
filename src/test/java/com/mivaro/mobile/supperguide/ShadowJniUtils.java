package com.mivaro.mobile.supperguide;

import com.mivaro.mobile.supperguide.common.utils.JniUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native key library "jnikey" behind {@link JniUtils}: no .so exists on this
 * host, so loading it does nothing and no key is held (a device without the library has none;
 * encrypting with it fails and the cart head carries its values plain, as the task does then).
 */
@Implements(JniUtils.class)
public class ShadowJniUtils {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String getParamsKey() {
        return null;
    }

    @Implementation
    protected static String getTestParamsKey() {
        return null;
    }
}
