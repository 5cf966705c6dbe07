/*
 * A Handler that holds its Activity only through a SoftReference; handleMessage logs and returns
 * early when the Activity is gone or finishing, and does nothing more here.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

public class SdkSafeHandler extends Handler {
    public static String TAG = "SafeHandler";
    /**
     * get() returns null once the collector has reclaimed the Activity.
     */
    private SoftReference<Activity> srActivity;

    public SdkSafeHandler(Activity activity) {
        srActivity = new SoftReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = srActivity.get();
        if (activity == null || activity.isFinishing()) {
            LogUtils.d(TAG, "activity is destory!");
            return;
        }
    }
}
