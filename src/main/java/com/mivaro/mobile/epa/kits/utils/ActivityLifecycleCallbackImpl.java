/*
 * Singleton lifecycle listener that keeps track of the currently shown Activity and of whether the
 * app is in the foreground. The callbacks update that state, and the getters read it for other
 * code. None of this is tracked until the instance is registered with the Application.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleCallbackImpl implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifecycleCallbackImpl";
    private static ActivityLifecycleCallbackImpl mActLifeCallBackImpl;
    /**
     * 当前被显示的Activity
     */
    private Activity mCurrentShowActivity;
    /**
     * Number of activities started but not yet stopped; when it drops to 0, the app is treated as
     * being in the background.
     */
    private int mCount = 0;
    private boolean isForeground = false;

    public boolean isForeground() {
        return this.isForeground;
    }

    public Activity getCurrentShowActivity() {
        return this.mCurrentShowActivity;
    }

    private ActivityLifecycleCallbackImpl() {
    }

    /**
     * Double-checked creation of the single instance that holds the shared lifecycle state.
     */
    public static ActivityLifecycleCallbackImpl getInstance() {
        if (mActLifeCallBackImpl == null) {
            synchronized (ActivityLifecycleCallbackImpl.class) {
                if (mActLifeCallBackImpl == null) {
                    mActLifeCallBackImpl = new ActivityLifecycleCallbackImpl();
                }
            }
        }

        return mActLifeCallBackImpl;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Recorded on create as well as on resume, so the newest activity is reported even before
        // it is resumed.
        this.mCurrentShowActivity = activity;
        LogUtils.d(TAG,"onActivityCreated:" + activity.getClass().getSimpleName() + "  isForeground:" + this.isForeground);
    }

    public void onActivityStarted(Activity activity) {
        ++this.mCount;
        LogUtils.d(TAG, "onActivityStarted:" + activity.getClass().getSimpleName() + "  isForeground:" + this.isForeground);
    }

    public void onActivityResumed(Activity activity) {
        // Foreground becomes true on resume, not on start, so a started but not yet resumed
        // activity does not set it.
        this.isForeground = true;
        this.mCurrentShowActivity = activity;
        LogUtils.d(TAG, "onActivityResumed:" + activity.getClass().getSimpleName() + "  isForeground:" + this.isForeground);
    }

    public void onActivityPaused(Activity activity) {
        LogUtils.d(TAG,"onActivityPaused:" + activity.getClass().getSimpleName() + "  isForeground:" + this.isForeground);
    }

    public void onActivityStopped(Activity activity) {
        // Example: A started (count 1), B started (2), A stopped (1), so the app stays in the
        // foreground; B stopped (0), and isForeground becomes false.
        --this.mCount;
        if (this.mCount == 0) {
            this.isForeground = false;
        }

        LogUtils.d(TAG,"onActivityStopped:" + activity.getClass().getSimpleName() + "  isForeground:" + this.isForeground);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.d(TAG,"onActivitySaveInstanceState:" + activity.getClass().getSimpleName() + "  isForeground:" + this.isForeground);
    }

    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only if it still points at this activity, so destroying a
        // background activity does not clear the one being shown; clearing it also drops the
        // reference to the dead activity.
        if (this.mCurrentShowActivity == activity) {
            this.mCurrentShowActivity = null;
        }

        LogUtils.d(TAG, "onActivityDestroyed:" + activity.getClass().getSimpleName() + "  isForeground:" + this.isForeground);
    }

    public String getCurrentActivityClassName() {
        // Returns the fully qualified class name, or an empty string when no activity is recorded.
        return this.mCurrentShowActivity != null ? this.mCurrentShowActivity.getClass().getName() : "";
    }
}
