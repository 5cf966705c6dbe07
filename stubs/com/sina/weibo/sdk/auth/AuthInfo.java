/*
 * Stand-in for the Weibo (com.sina.weibo.sdk) share/sign-in SDK: outside code no registry serves.
 * This build does not talk to Weibo; the stand-in keeps what the app sets and answers as if the
 * Weibo app were not installed.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }
}
