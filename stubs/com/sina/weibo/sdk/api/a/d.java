/*
 * Stand-in for the Weibo (com.sina.weibo.sdk) share/sign-in SDK: outside code no registry serves.
 * This build does not talk to Weibo; the stand-in keeps what the app sets and answers as if the
 * Weibo app were not installed.
 * This is the share API of the older SDK naming.
 */
package com.sina.weibo.sdk.api.a;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class d {

    /**
     * registerApp: nothing to register without the Weibo app.
     */
    public boolean a() {
        return false;
    }

    /**
     * sendRequest with authorisation: fails, the Weibo app is absent.
     */
    public boolean a(Activity activity, f request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo is not available"));
        }
        return false;
    }
}
