/*
 * Reports the screen density factor from the context's display metrics, returning 0.0 for a null
 * context or null metrics instead of throwing.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplayUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DisplayUtil() {
    }

    public static float getDensity(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16962, new Class[]{Context.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        if (context == null) {
            return 0.0F;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The new DisplayMetrics is replaced by the resources' own instance, and only that
        // object's density is read; a density of 2.0 means one dp spans two pixels.
        displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.density : 0.0F;
    }

}
