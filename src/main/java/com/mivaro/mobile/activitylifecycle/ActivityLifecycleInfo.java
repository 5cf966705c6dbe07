/*
 * Carries one lifecycle event: the Activity it concerns and which of six lifecycle stages
 * occurred, filled through setters and passed to observers as the notification argument.
 */
package com.mivaro.mobile.activitylifecycle;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Activity生命周期一包装类
 */
public class ActivityLifecycleInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;

    //Activity生命周期类型
    private ActivityLifecycleType lifecycleType;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ActivityLifecycleType getLifecycleType() {
        return lifecycleType;
    }

    public void setLifecycleType(ActivityLifecycleType lifecycleType) {
        this.lifecycleType = lifecycleType;
    }

    /**
     * Lists the stages that are reported; there is no value for saving instance state, so that
     * callback produces no event.
     */
    public enum ActivityLifecycleType {
        CREATE,
        START,
        RESUMED,
        PAUSED,
        STOP,
        DESTORY;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
