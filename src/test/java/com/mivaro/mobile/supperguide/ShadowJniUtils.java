package com.mivaro.mobile.supperguide;

import com.google.gson.JsonObject;
import com.mivaro.mobile.supperguide.common.utils.JniUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native key library "jnikey" behind {@link JniUtils}: no .so exists on this
 * host, so loading it does nothing, and the request-parameter key is the one the server stand-in
 * holds ("paramsKey" of the member part's data, HostSetup.section), as the app's library holds its
 * server's key; without one in the data no key is held.
 */
@Implements(JniUtils.class)
public class ShadowJniUtils {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String getParamsKey() {
        JsonObject member = HostSetup.section("member");
        return member.has("paramsKey") ? member.get("paramsKey").getAsString() : null;
    }

    @Implementation
    protected static String getTestParamsKey() {
        return getParamsKey();
    }
}
