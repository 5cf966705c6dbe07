/*
 * Receives lifecycle callbacks for every activity once it is registered with the Application. It
 * keeps a list of live activities so that each one implementing EventBusSubscriber is registered
 * with SuningApplication once on creation and unregistered once on destruction. Resume and pause
 * are forwarded to SuningActivity pages, so their page statistics follow visibility. Every
 * callback logs the activity's simple class name.
 */
package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;

import java.util.ArrayList;
import java.util.List;

public class SuningActivityAspector implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "SuningActivityAspector";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SuningActivityAspector mInstance;
    /**
     * Activities seen in onActivityCreated and not yet destroyed; the contains checks make event
     * registration and unregistration happen at most once per activity even if a callback repeats.
     */
    private List<Activity> mActivityList;

    /**
     * Creates the single instance lazily; the method is synchronized so concurrent first calls
     * cannot build two instances.
     */
    public static synchronized SuningActivityAspector getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24098, new Class[0], SuningActivityAspector.class);
        if (proxy.isSupported) {
            return (SuningActivityAspector) proxy.result;
        }
        if (mInstance == null) {
            mInstance = new SuningActivityAspector();
        }
        return mInstance;
    }

    private SuningActivityAspector() {
        mActivityList = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 24099, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // An activity already in the list is neither added again nor registered a second time.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
            if (activity instanceof EventBusSubscriber) {
                SuningApplication.getInstance().registerEvent((EventBusSubscriber) activity);
            }
        }
        SuningLog.d(TAG, "onActivityCreated ..." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24100, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "onActivityStarted ..." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24101, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only SuningActivity subclasses get pagerStatisticsOnResume; other activities are only
        // logged.
        if (activity instanceof SuningActivity) {
            ((SuningActivity) activity).pagerStatisticsOnResume();
        }
        SuningLog.d(TAG, "onActivityResumed ..." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24102, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof SuningActivity) {
            ((SuningActivity) activity).pagerStatisticsOnPause();
        }
        SuningLog.d(TAG, "onActivityPaused ..." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24103, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "onActivityStopped ..." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (PatchProxy.proxy(new Object[]{activity, outState}, this, changeQuickRedirect, false, 24104, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "onActivitySaveInstanceState ..." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24105, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only activities recorded by onActivityCreated are unregistered, so a destroy with no
        // matching create never calls unregisterEvent.
        if (mActivityList.contains(activity)) {
            mActivityList.remove(activity);
            if (activity instanceof EventBusSubscriber) {
                SuningApplication.getInstance().unregisterEvent((EventBusSubscriber) activity);
            }
        }
        SuningLog.d(TAG, "onActivityDestroyed ..." + activity.getClass().getSimpleName());
    }

}
