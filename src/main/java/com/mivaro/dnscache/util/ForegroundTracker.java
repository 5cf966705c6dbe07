/*
 * Tracks whether any of the app's activities is on screen by counting activity starts and stops
 * through the application's lifecycle callbacks. getInstance hands out one eagerly created
 * instance, and register installs it on the Application and stores a single listener. The first
 * start moves the count from 0 to 1 and fires onForeground. The last stop brings it back to 0 and
 * fires onBackground, and isBackground reads the same counter.
 */
package com.mivaro.dnscache.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 仅支持API 14以上
 */

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static ForegroundTracker instance = new ForegroundTracker();
    private ForegroundListener listener;
    private AtomicInteger activityCount = new AtomicInteger(0);

    private ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        return ForegroundTracker.instance;
    }

    /**
     * Throws unless c is the Application object itself. A later call replaces the listener. Below
     * API 14 nothing is registered, so the count stays at 0.
     */
    public final void register(Context c, ForegroundListener l) {
        if (!(c instanceof Application)) {
            throw new RuntimeException("SNActivityLifecycle context is null or not applicationContext");
        }

        listener = l;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ((Application) c).registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activityCount.incrementAndGet() == 1 && listener != null) {
            listener.onForeground();
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // 以onStop为准，当所有Activity的onStop之后才触发
        if (activityCount.decrementAndGet() <= 0 && listener != null) {
            // Stopping more activities than were started, as when registering after an activity is
            // already running, would leave -1. Resetting to 0 lets the next start reach 1 and fire
            // onForeground.
            if (activityCount.get() < 0) {
                activityCount.set(0);
            }
            listener.onBackground();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    // 是否在后台运行
    public final boolean isBackground() {
        return activityCount.get() == 0;
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
