/*
 * Collects the checks used to tell whether the app can be or is being debugged: one reads the
 * debuggable flag from the application info, one asks the runtime whether a debugger is attached,
 * and two are native. Each Java method first lets PatchProxy answer, and its own body runs only
 * when PatchProxy reports no supported result.
 */
package com.mivaro.mobile.mpaas.safekeyboard.antidebug;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AntiDebugUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isDebuggable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17939,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The flags are masked down to FLAG_DEBUGGABLE, so no other set bit can affect the answer.
        int appFlags = context.getApplicationInfo().flags;
        return (appFlags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    static boolean isDebuggerConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17940, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return Debug.isDebuggerConnected();
    }

    public static native boolean isIDADebugging();

    public static native int getTraceId();
}
