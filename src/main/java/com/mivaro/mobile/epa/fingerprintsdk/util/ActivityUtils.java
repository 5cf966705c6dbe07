package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.app.Activity;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Check if this Activity has already been destroyed or is finishing.
     *
     * @param activity The reference activity.
     * @return True if this Activity has already been destroyed or is finishing, false otherwise.
     */
    public static boolean isActivityUnusable(Activity activity) {
        // Robust hot-patch hook: when a loaded patch handles this method, its result is returned
        // instead of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},
                null, changeQuickRedirect, true, 12015, new Class[]{Activity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null activity counts as unusable. isDestroyed exists only from API 17, so older
        // devices rely on isFinishing alone.
        return null == activity || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }
}
