/*
 * Abstract fixed-interval timer driven by an Android Handler. start calls onTick at once and posts
 * message 1; the handler then reposts that message and calls onTick every intervalMillis. stop
 * cancels and discards the handler, and pause and resume use wasRunning to restart only a timer
 * that was running. The handler holds the timer weakly, so a queued message does not keep an
 * otherwise unreferenced timer alive.
 */
package com.mivaro.mobile.ebuy.member.myebuy.base.ticker;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 定时器
 *
 */
public abstract class RepeatingTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 上次是否一直在执行
     */
    public boolean wasRunning;
    /**
     * 一个滴答所花的时间
     */
    public long intervalMillis;
    /**
     * handler
     */
    private TickHandler handler;

    /**
     * Values under 100 are raised to 100, so an interval of 0 or 50 ticks every 100 ms. The field
     * stays public, and a later change is picked up at the next reschedule.
     */
    public RepeatingTimer(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        if (this.intervalMillis < 100L) {
            this.intervalMillis = 100L;
        }
    }

    /**
     * 抽象方法
     */
    public abstract void onTick();

    /**
     * 取消,停止
     */
    public synchronized void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when already stopped. The flag halts any message that still reaches
        // handleMessage, removeMessages drops the queued next tick, and clearing the reference
        // makes start build a fresh handler.
        if (null != handler) {
            handler.setCancelled(true);
            handler.removeMessages(1);
            handler = null;
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling pause twice in a row records false the second time, because the first call
        // already stopped the timer; a resume after that does nothing.
        if (null != handler && !handler.cancelled) {
            stop();
            wasRunning = true;
        } else {
            wasRunning = false;
        }
    }

    /**
     * 继续执行
     */
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wasRunning) {
            start();
        }
    }

    /**
     * 让定时器从0开始执行
     */
    public synchronized void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping first keeps a single handler chain. The direct call ticks now and the queued
        // message ticks one interval later.
        stop();
        // Handler() binds to the calling thread's Looper, so start must run on a thread that has
        // one, and all later ticks run on that thread.
        handler = new TickHandler(this);
        handler.sendMessageDelayed(handler.obtainMessage(1), intervalMillis);
        onTick();
    }


    /**
     * Static, so it holds no implicit reference to the timer; the WeakReference below is the only
     * link.
     */
    private static class TickHandler extends Handler {

        private final WeakReference<RepeatingTimer> timer;

        private boolean cancelled = false;

        public static ChangeQuickRedirect changeQuickRedirect;

        TickHandler(RepeatingTimer timer) {
            this.timer = new WeakReference<>(timer);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3187, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            final RepeatingTimer timer = this.timer.get();
            // The timer has been collected; returning without reposting ends the chain.
            if (timer == null) {
                return;
            }

            synchronized (this) {
                if (cancelled) {
                    return;
                }
                // The next tick is queued before onTick runs, so the period is measured from
                // dispatch, and onTick can call stop to remove the message just queued.
                sendMessageDelayed(
                        obtainMessage(1), timer.intervalMillis);
                timer.onTick();
            }
        }

        /**
         * 设置是否取消,取消后
         *
         * @param cancelled
         */
        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }
}
