/*
 * RepeatingTimer that hands each tick to its listeners as a timestamp and follows the pause and
 * resume of the Activity it was built with. The constructor fixes an offset between the requested
 * start time and SystemClock.elapsedRealtime, so currentTime and every tick value advance with the
 * monotonic clock from that start. Registered lifecycle callbacks call RepeatingTimer's pause and
 * resume when that Activity is paused or resumed. release stops the timer, drops the listeners and
 * unregisters the callbacks.
 */
package com.mivaro.mobile.ebuy.member.myebuy.base.ticker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承自定时器
 * 此类实现了自定义的定时器
 */
public class LifecycleTimer extends RepeatingTimer {
    /**
     * 滴答监听者列表
     */
    public List<TickListener> listeners;

    /**
     * 监听的context
     */
    private Context context;

    /**
     * 时间偏移量
     */
    private long timeOffset;

    /**
     * 是否暂停
     */
    private boolean suspended = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    //activity活动的顺序：oncreate-->onresume/onpause-->ondestory
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityCallbacksAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onActivityPaused(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3192, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onActivityPaused(activity);
            // The callbacks are registered on the Application, so they fire for every Activity;
            // this identity check limits the effect to the Activity passed to the constructor.
            if (activity == context) {
                pause();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3193, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onActivityResumed(activity);
            if (activity == context) {
                // resume restarts the timer only if the matching pause found it running, so a
                // timer that was never started or was already stopped stays stopped.
                resume();
            }
        }
    };

    /**
     * A startTime of 0 means the current wall-clock time. Construction does not start ticking;
     * start must be called. Only an Activity context gets automatic pause and resume.
     */
    public LifecycleTimer(Context context, long startTime, long intervalMillis) {
        super(intervalMillis);

        this.context = context;
        long ts;
        if (startTime == 0) {
            ts = System.currentTimeMillis();
        } else {
            ts = startTime;
        }

        listeners = new ArrayList<>();

        // Example: startTime 1,000,000 with elapsedRealtime 50,000 gives an offset of 950,000.
        // Three seconds later elapsedRealtime is 53,000 and currentTime returns 1,003,000,
        // unaffected by any wall-clock change in between.
        timeOffset = ts - SystemClock.elapsedRealtime();

        //注册activity的监听生命周期
        if (context instanceof Activity) {
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Runs once directly from start, and then on every handler message.
     */
    @Override
    public void onTick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Suspension only silences the listeners; the handler keeps rescheduling, so clearing the
        // flag resumes delivery at the next tick without a restart. Null entries are skipped.
        if (null != listeners && !suspended) {
            for (final TickListener listener : listeners) {
                if (listener != null) {
                    // Each listener reads the clock separately, so listeners in one tick can see
                    // slightly different values.
                    listener.onTick(SystemClock.elapsedRealtime() + timeOffset);
                }
            }
        }
    }

    public long currentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3189, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return SystemClock.elapsedRealtime() + timeOffset;
    }

    /**
     * Stops ticking, empties and nulls the listener list, then unregisters the callbacks, so a
     * later resume of the Activity cannot restart the timer. addListener must not be called
     * afterwards, because listeners is then null.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stop();
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (context instanceof Activity) {
            ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * 设置是否停止掉
     *
     * @param suspended
     */
    public void setSuspended(boolean suspended) {
        // Takes effect at the next onTick; the handler keeps running either way.
        this.suspended = suspended;
    }

    /**
     * 添加监听
     *
     * @param listener
     */
    public void addListener(TickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3188, new Class[]{TickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The contains check keeps one entry per listener, so adding the same listener twice still
        // gives one call per tick.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

}
