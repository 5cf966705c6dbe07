/*
 * Stand-in for the Weibo (com.sina.weibo.sdk) share/sign-in SDK: outside code no registry serves.
 * This build does not talk to Weibo; the stand-in keeps what the app sets and answers as if the
 * Weibo app were not installed.
 * This is the access token of the older SDK naming: a() isSessionValid, c() token,
 * a(Bundle) parse.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class b extends Oauth2AccessToken {

    public static b a(Bundle bundle) {
        Oauth2AccessToken parsed = parseAccessToken(bundle);
        b token = new b();
        token.setUid(parsed.getUid());
        token.setToken(parsed.getToken());
        token.setRefreshToken(parsed.getRefreshToken());
        token.setExpiresTime(parsed.getExpiresTime());
        return token;
    }

    public boolean a() {
        return isSessionValid();
    }

    public String c() {
        return getToken();
    }
}
