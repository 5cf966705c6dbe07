/*
 * Handler that keeps only a soft reference to its Activity and ignores messages once that Activity
 * has been reclaimed or is finishing; as written, handleMessage does nothing beyond this check and
 * a log line.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import java.lang.ref.SoftReference;

/**
 * SDK  Handler公共类，对外部持有的Activity等做了处理，防止内挂泄漏。
 *
 */
public class SdkSafeHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG = "SafeHandler";
    /**
     * Soft, so the Activity can still be reclaimed under memory pressure while messages are
     * pending; get() then returns null.
     */
    private SoftReference<Activity> srActivity;

    public SdkSafeHandler(Activity activity) {
        srActivity = new SoftReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21275, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity theActivity = srActivity.get();
        if (theActivity == null || theActivity.isFinishing()) {
            LogUtils.d(TAG, "activity is destory!");
            return;
        }
    }
}
