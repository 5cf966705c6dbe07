/*
 * Stand-in for the Weibo (com.sina.weibo.sdk) share/sign-in SDK: outside code no registry serves.
 * This build does not talk to Weibo; the stand-in keeps what the app sets and answers as if the
 * Weibo app were not installed.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean sendRequest(SendMultiMessageToWeiboRequest request);

    /**
     * Sends the request, authorising first with the auth info and token when needed.
     */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token,
                        WeiboAuthListener listener);
}
