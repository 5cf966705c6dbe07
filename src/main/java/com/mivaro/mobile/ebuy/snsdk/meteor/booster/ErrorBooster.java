/*
 * Booster that loads no image and calls no listener, whatever arguments it gets. Seven methods
 * only log a warning when SuningLog logging is on: the loadImage overloads taking a View, a
 * LoadListener alone or LoadOptions, plus loadGifImage. The failRetry and MeteorRequestOptions
 * loadImage overloads, loadHwImage, loadBlurImage and the lifecycle callbacks are empty.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.MeteorRequestOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class ErrorBooster implements Booster {
    private static final String TAG = "ErrorBooster";

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadImage(String url, View targetView) {
        // The logging flag is checked first, so nothing is written when logging is off.
        if (SuningLog.logEnabled) {
            SuningLog.w(TAG, "get the error Booster!");
        }
    }

    @Override
    public void loadImage(String url, View targetView, int defaultImageResId) {
        if (SuningLog.logEnabled) {
            SuningLog.w(TAG, "get the error Booster!");
        }
    }

    /**
     * The listener is never invoked here, so a caller waiting on it gets neither success nor
     * failure.
     */
    @Override
    public void loadImage(String url, View targetView, LoadListener listener) {
        if (SuningLog.logEnabled) {
            SuningLog.w(TAG, "get the error Booster!");
        }
    }

    @Override
    public void loadImage(String url, View targetView, int defaultImageResId, LoadListener listener) {
        if (SuningLog.logEnabled) {
            SuningLog.w(TAG, "get the error Booster!");
        }
    }


    @Override
    public void loadImage(String url, LoadListener listener) {
        if (SuningLog.logEnabled) {
            SuningLog.w(TAG, "get the error Booster!");
        }
    }

    /**
     * Unlike the plain listener overload above, this one logs nothing.
     */
    @Override
    public void loadImage(String url, LoadListener listener, boolean failRetry) {

    }

    @Override
    public void loadImage(String url, LoadOptions loadOptions) {
        if (SuningLog.logEnabled) {
            SuningLog.w(TAG, "get the error Booster!");
        }
    }

    /**
     * Left empty; it only satisfies the deprecated interface method.
     */
    @Override
    @Deprecated
    public void loadHwImage(String url, View targetView, int defaultImageResId) {

    }

    @Override
    public void loadBlurImage(String url, View targetView) {

    }

    @Override
    public void loadGifImage(int resId, View view) {
        if (SuningLog.logEnabled) {
            SuningLog.w(TAG, "get the error Booster!");
        }
    }

    /**
     * Both MeteorRequestOptions overloads are silent no-ops, with no warning logged.
     */
    @Override
    public void loadImage(String url, View targetView, MeteorRequestOptions requestOptions) {

    }

    @Override
    public void loadImage(String url, MeteorRequestOptions requestOptions, LoadListener listener) {

    }
}
