/*
 * Resolves colors and strings against the application-wide resources of
 * CashierApplication.getInstance(), and converts between px, dp and sp using the display metrics
 * of the context passed in. Every method first offers its call to PatchProxy and returns the
 * patched result when one is supported.
 */
package com.mivaro.mobile.transfersdk.pay.common.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.transfersdk.pay.CashierApplication;

public class ResUtil {
    /**
     * Passed with the arguments and a per-method id to each PatchProxy.proxy call; a result
     * reporting isSupported is returned in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回color
     */
    public static int getColor(int resourseId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourseId}, null, changeQuickRedirect, true, 31854, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reads from the application's resources, not from an activity, so the color comes from
        // the application-level resources; an unknown id throws Resources.NotFoundException.
        return CashierApplication.getInstance().getResources().getColor(resourseId);
    }

    /**
     * 返回String
     */
    public static String getString(int resourseId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourseId}, null, changeQuickRedirect, true, 31855, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CashierApplication.getInstance().getResources().getString(resourseId);
    }

    /**
     * 有格式文字String
     */
    public static String getString(int resourseId, Object... objects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourseId, objects}, null, changeQuickRedirect, true, 31856, new Class[]{int.class, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The objects are applied to the string resource as format arguments, like String.format;
        // for example a resource "%1$s yuan" with "5" gives "5 yuan".
        return CashierApplication.getInstance().getResources().getString(resourseId, objects);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 31857, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // density is pixels per dp; adding 0.5f before the int cast rounds positive results to the
        // nearest whole number, for example 100 px at density 3.0 gives 33.83, which becomes 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 31858, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: 10.5 dp at density 1.5 gives 15.75 + 0.5 = 16.25, which becomes 16 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 31859, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // scaledDensity is density multiplied by the user's font-size setting, so sp results
        // change with that setting while dp results do not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 31860, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Same rounding as dip2px, for example 14 sp with scaledDensity 2.0 gives 28.5, which
        // becomes 28 px.
        return (int) (spValue * fontScale + 0.5f);
    }
}
