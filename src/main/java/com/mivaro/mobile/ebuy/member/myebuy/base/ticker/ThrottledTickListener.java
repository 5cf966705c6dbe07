/*
 * TickListener that owns its own LifecycleTimer and forwards at most one onThrottledTick per
 * minIntervalMillis of tick time. start replaces any previous timer with a new one bound to the
 * given Activity and registers this listener on it; stop releases that timer. Tick times come from
 * the timer's offset clock, so the throttle compares those values rather than the moment of the
 * call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.base.ticker;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 限制回调频率的滴答监听
 */
public abstract class ThrottledTickListener implements TickListener {

    private LifecycleTimer ticker;
    /**
     * Starts at 0, so the first tick passes whenever its time is at least minIntervalMillis. start
     * does not reset it, so after a restart the gap is measured from the last forwarded tick.
     */
    private long lastTickTime = 0;
    /**
     * Static and public: one value is shared by every instance, and a change affects all of them
     * from their next tick.
     */
    public static long minIntervalMillis = 3000;
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onTick(long tickTime) {
        if (PatchProxy.proxy(new Object[]{new Long(tickTime)}, this, changeQuickRedirect, false, 3195, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tickIfDue(tickTime);
    }

    public abstract void onThrottledTick();

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ticker != null) {
            ticker.release();
            ticker = null;
        }
    }

    /**
     * A startTime of 0 takes currentTime(), which uses the old timer's clock if one exists and the
     * wall clock otherwise; the old timer is released only after that value is read.
     */
    public void start(Activity activity, long startTime, long intervalMillis) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(startTime), new Long(intervalMillis)}, this, changeQuickRedirect, false, 3196, new Class[]{Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long ts;
        if (startTime == 0) {
            ts = currentTime();
        } else {
            ts = startTime;
        }

        if (ticker != null) {
            ticker.release();
            ticker = null;
        }

        ticker = new LifecycleTimer(activity, ts, intervalMillis);
        ticker.addListener(this);
        // start delivers a tick immediately, so onThrottledTick can run before this method
        // returns.
        ticker.start();
    }

    /**
     * 控制
     *
     * @param tickTime
     */
    private void tickIfDue(long tickTime) {
        if (PatchProxy.proxy(new Object[]{new Long(tickTime)}, this, changeQuickRedirect, false, 3194, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with ticks every 1000 ms from T and the 3000 default, onThrottledTick runs at
        // T, T+3000 and T+6000, and the ticks in between are dropped.
        if (tickTime - lastTickTime >= minIntervalMillis) {
            lastTickTime = tickTime;
            onThrottledTick();
        }
    }

    /**
     * 是否暂停
     *
     * @param suspended
     */
    public void setSuspended(boolean suspended) {
        if (PatchProxy.proxy(new Object[]{new Byte(suspended ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3197, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Has no effect before start or after stop, and a later start builds a new timer that is
        // not suspended.
        if (ticker != null) {
            ticker.setSuspended(suspended);
        }
    }

    /**
     * 当前时间
     *
     * @return
     */
    public long currentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3198, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return ticker != null ? ticker.currentTime() : System.currentTimeMillis();
    }
}
