/*
 * Reads the current window size in pixels from the default display of an Activity's window
 * manager. Each method first lets a Robust hotfix patch supply the value.
 */
package com.mivaro.mobile.epa.sncard.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 类使用描述 ：屏幕参数获取工具
 */
public class DensityUtil {
    /**
     * Robust's patch hook: when a patch is loaded it is assigned here, and PatchProxy.proxy
     * consults it to decide whether a patched body runs instead of the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ctx must be an Activity because it is cast without a check, so a plain application Context
     * throws ClassCastException. The result is widthPixels, which follows the current orientation.
     */
    public static int getWindowWidth(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 17286, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Takes the same path as getWindowWidth, with the same Activity requirement, but returns
     * heightPixels.
     */
    public static int getWindowHeight(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 17287, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
