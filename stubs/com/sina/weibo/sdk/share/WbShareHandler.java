/*
 * Stand-in for the Weibo (com.sina.weibo.sdk) share/sign-in SDK: outside code no registry serves.
 * This build does not talk to Weibo; the stand-in keeps what the app sets and answers as if the
 * Weibo app were not installed.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private WbShareCallback mPendingCallback;
    private boolean mShareRequested;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    /**
     * No Weibo app: the share is recorded as failed and reported by doResultIntent.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        mShareRequested = true;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback == null) {
            return;
        }
        if (mShareRequested) {
            mShareRequested = false;
            callback.onWbShareFail();
        } else {
            callback.onWbShareCancel();
        }
    }
}
