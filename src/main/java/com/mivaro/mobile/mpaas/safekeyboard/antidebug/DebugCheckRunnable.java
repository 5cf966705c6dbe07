/*
 * Adapts CheckDebugTimeTask to Runnable so that HandlerTimer can post it; each run triggers one
 * performCheck on the timer's thread unless PatchProxy takes over the call.
 */
package com.mivaro.mobile.mpaas.safekeyboard.antidebug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugCheckRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CheckDebugTimeTask task;

    DebugCheckRunnable(CheckDebugTimeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17947, new Class[0], void.class).isSupported) {
            return;
        }
        task.performCheck();
    }
}
