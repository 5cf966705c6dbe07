/*
 * Is one scheduled tick of HandlerTimer: it runs the timer's task and then asks the timer to post
 * the next tick.
 */
package com.mivaro.mobile.mpaas.safekeyboard.antidebug.timer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckTickRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final HandlerTimer timer;

    CheckTickRunnable(HandlerTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17948, new Class[0], void.class).isSupported) {
            return;
        }
        timer.task.run();
        // Scheduling after the task means the delay counts from the end of each run, and
        // scheduleNext posts nothing once the timer is paused.
        timer.scheduleNext();
    }
}
