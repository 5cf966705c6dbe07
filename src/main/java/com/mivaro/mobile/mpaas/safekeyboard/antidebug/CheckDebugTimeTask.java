/*
 * Runs a repeating set of debugger checks on a HandlerTimer every 5000 ms and reports each hit to
 * a listener as a string tag. The timer posts DebugCheckRunnable, which calls back into
 * performCheck on the timer's own background thread, so the listener is also called on that
 * thread. start, pause, resume and stop only forward to the timer. A detection does not stop the
 * timer, so a lasting condition is reported again on each tick.
 */
package com.mivaro.mobile.mpaas.safekeyboard.antidebug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.mpaas.safekeyboard.antidebug.timer.HandlerTimer;
import com.mivaro.mobile.mpaas.safekeyboard.util.LogUtils2;

import java.lang.ref.WeakReference;

public class CheckDebugTimeTask<T extends CheckDebugTimeTask.CheckDebugResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * firstCheck and traceId together hold the trace id read on the first tick as the baseline
     * that later ticks are compared against.
     */
    private boolean firstCheck = true;
    private int traceId = 0;

    private HandlerTimer timer;
    /**
     * The listener is held weakly, so the task does not keep it alive; once it has been collected,
     * results are silently dropped.
     */
    private WeakReference<T> resultRef;

    public interface CheckDebugResult {
        void onReceiveDebugResult(String type);
    }

    public CheckDebugTimeTask(T resultRef) {
        this.resultRef = new WeakReference<>(resultRef);
        // The timer runs performCheck once right after start and then again after each 5000 ms
        // delay.
        timer = new HandlerTimer(new DebugCheckRunnable(this), 5000);
    }

    final void performCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17941, new Class[0], void.class).isSupported) {
            return;
        }
        // The checks run in order and each hit returns at once, so a tick reports at most one tag;
        // a connected debugger skips the trace and native checks.
        if (AntiDebugUtil.isDebuggerConnected()) {
            LogUtils2.logInfo("SNSafeKeyboard", "DebuggerConnected");
            notifyResult("debuggerConnected");
            return;
        }
        // 检测TRACE
        if (firstCheck) {
            // The first tick only records the baseline, so a trace id change can be reported no
            // earlier than the second tick, while the native check below still runs on the first
            // tick.
            traceId = AntiDebugUtil.getTraceId();
            firstCheck = false;
        } else {
            int now = AntiDebugUtil.getTraceId();
            if (traceId != now) {
                notifyResult("traceIdDebug");
                return;
            }
        }
        if (AntiDebugUtil.isIDADebugging()) {
            notifyResult("idaDebug");
        }
    }

    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17944, new Class[0], void.class).isSupported) {
            return;
        }
        if (timer != null) {
            timer.resume();
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17943, new Class[0], void.class).isSupported) {
            return;
        }
        if (timer != null) {
            timer.start();
        }
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17945, new Class[0], void.class).isSupported) {
            return;
        }
        if (timer != null) {
            timer.pause();
        }
    }

    private void notifyResult(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 17942, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        T result = resultRef.get();
        if (result != null) {
            result.onReceiveDebugResult(type);
        }
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17946, new Class[0], void.class).isSupported) {
            return;
        }
        if (timer != null) {
            timer.stop();
        }
    }
}
