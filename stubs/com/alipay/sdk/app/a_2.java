/*
 * Stand-in for the obfuscated Alipay name com.alipay.sdk.app.a_2 that the project's code calls (the
 * Alipay authorization task). It hands on to the served Alipay AAR's AuthTask.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class a_2 {
    private final AuthTask authTask;

    public a_2(Activity activity) {
        this.authTask = new AuthTask(activity);
    }

    /**
     * Authorization with the signed auth info; the result map carries resultStatus, result and memo.
     *
     * @param authInfo    signed auth info string
     * @param showLoading whether the SDK shows its own loading view
     */
    public Map<String, String> a(String authInfo, boolean showLoading) {
        return authTask.authV2(authInfo, showLoading);
    }
}
