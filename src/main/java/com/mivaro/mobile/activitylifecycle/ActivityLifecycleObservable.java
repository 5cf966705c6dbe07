/*
 * Implements the Android activity lifecycle callbacks and republishes them as java.util.Observable
 * notifications. Each callback for create, start, resume, pause, stop and destroy wraps the
 * Activity and a matching type in a new ActivityLifecycleInfo, then notifies every added Observer
 * with it. Saving instance state sends nothing. Every other method first offers the call to a
 * Robust patch through PatchProxy and returns early when the patch takes it.
 */
package com.mivaro.mobile.activitylifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Observable;

/**
 * Activity生命周期被观察者
 */
public class ActivityLifecycleObservable extends Observable implements Application.ActivityLifecycleCallbacks {

    /**
     * Robust fills this in when a patch is loaded; PatchProxy reads it to decide whether a patched
     * version of a method runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private void updateActivityLifecycle(Activity activity, ActivityLifecycleInfo.ActivityLifecycleType lifecycleType) {
        // When the patch reports isSupported, it has already handled the call, so no event is
        // built or sent.
        if (PatchProxy.proxy(new Object[]{activity, lifecycleType}, this, changeQuickRedirect, false, 337,
                new Class[]{Activity.class, ActivityLifecycleInfo.ActivityLifecycleType.class}, void.class).isSupported) {
            return;
        }
        ActivityLifecycleInfo lifecycleInfo = new ActivityLifecycleInfo();
        lifecycleInfo.setActivity(activity);
        lifecycleInfo.setLifecycleType(lifecycleType);
        // setChanged is required because Observable.notifyObservers does nothing unless the
        // changed flag is set, and it clears the flag afterwards, so each event must set it again.
        setChanged();
        notifyObservers(lifecycleInfo);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 338,
                new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        updateActivityLifecycle(activity, ActivityLifecycleInfo.ActivityLifecycleType.CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 339, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        updateActivityLifecycle(activity, ActivityLifecycleInfo.ActivityLifecycleType.START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 340, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        updateActivityLifecycle(activity, ActivityLifecycleInfo.ActivityLifecycleType.RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 341, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        updateActivityLifecycle(activity, ActivityLifecycleInfo.ActivityLifecycleType.PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 342, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        updateActivityLifecycle(activity, ActivityLifecycleInfo.ActivityLifecycleType.STOP);
    }

    /**
     * Left empty with no patch check, so state saving never reaches observers.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 343, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        // Destruction is reported with the DESTORY constant, and observers must compare against
        // that spelling.
        updateActivityLifecycle(activity, ActivityLifecycleInfo.ActivityLifecycleType.DESTORY);
    }

}
