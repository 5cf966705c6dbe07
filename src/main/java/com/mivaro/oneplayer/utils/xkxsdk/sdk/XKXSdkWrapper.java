/*
 * Abstract base for an ad SDK bridge in which every method has an empty body: init, ad loading,
 * and per-play exposure, click and video lifecycle reports keyed by play index. loadXKXAd takes an
 * OnXKXResponseListener that would receive the play index with an XKXAdResponse. The base method
 * never invokes it, so a listener passed here gets no callback.
 */
package com.mivaro.oneplayer.utils.xkxsdk.sdk;

import android.content.Context;
import android.view.View;

/**
 * sdk方法类
 * <p>OnePlayer
 */

public abstract class XKXSdkWrapper {


    public void init(Context context) {

    }

    public void loadXKXAd(int playIndex, String sdkPositionId, OnXKXResponseListener listener) {

    }

    public void onAdExposure(int PlayIndex, View v) {
    }

    public void onAdClick(int PlayIndex, View v) {
    }

    public void onVideoStart(int PlayIndex) {
    }

    public void onVideoClose(int PlayIndex, int progress) {
    }

    public void onVideoFullScreen(int PlayIndex, int progress) {
    }

    public void onVideoComplete(int PlayIndex) {
    }

    public void onVideoError(int PlayIndex, int what, int extra) {
    }

    public interface OnXKXResponseListener {
        void onResponse(int playIndex, XKXAdResponse response);


    }
}
