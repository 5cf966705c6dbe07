/*
 * Static checks for whether an Activity or Fragment is still usable, treating a null reference as
 * destroyed.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

public class ActivityLifeCycleUtil {
    public ActivityLifeCycleUtil() {
    }

    /**
     * The Context is cast to Activity without a check, so any other kind of Context throws
     * ClassCastException.
     */
    public static boolean isActivityDestory(Context topActivity) {
        if (topActivity == null) {
            return true;
        } else {
            Activity act = (Activity)topActivity;
            return isActivityDestory(act);
        }
    }

    public static boolean isActivityDestory(Activity topActivity) {
        if (topActivity == null) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 17 && topActivity.isDestroyed()) {
            return true;
        } else {
            return topActivity.isFinishing();
        }
    }

    /**
     * A null fragment counts as destroyed. Otherwise the result is true if either the host
     * activity is gone or the fragment is detached.
     */
    public static boolean isFragmentDestory(Activity topActivity, Fragment fragment) {
        if (fragment == null) {
            return true;
        } else {
            return isActivityDestory(topActivity) || fragment.isDetached();
        }
    }

    public static boolean isFragmentDestory(Activity topActivity, android.app.Fragment fragment) {
        if (fragment == null) {
            return true;
        } else {
            return isActivityDestory(topActivity) || fragment.isDetached();
        }
    }
}
