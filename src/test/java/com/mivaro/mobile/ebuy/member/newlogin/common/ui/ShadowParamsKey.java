package com.mivaro.mobile.ebuy.member.newlogin.common.ui;

import com.mivaro.mobile.ebuy.member.MemberServer;
import com.mivaro.mobile.supperguide.common.utils.JniUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native key library "jnikey" behind {@link JniUtils}: no .so exists on this
 * host, so loading it does nothing, and the request-parameter key is the one the member server
 * stand-in holds (member-data.json), as the app's library holds its server's key.
 */
@Implements(JniUtils.class)
public class ShadowParamsKey {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String getParamsKey() {
        return MemberServer.data().get("paramsKey").getAsString();
    }

    @Implementation
    protected static String getTestParamsKey() {
        return getParamsKey();
    }
}
