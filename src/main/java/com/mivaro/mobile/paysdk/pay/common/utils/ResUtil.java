/*
 * Static helpers that read colors and strings from application-wide resources, convert between
 * pixels and density- or font-scaled units, and read the current display size of an activity.
 * Every method first passes its arguments and signature to PatchProxy.proxy with
 * changeQuickRedirect. When the returned result reports isSupported, the method returns that
 * result and skips its own body. That field is the only state the methods share.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.CashierApplication;

/**
 * Resource's utils
 *
 */
public class ResUtil {
    /**
     * Public and mutable, and read by every method here, so one assignment changes how all of them
     * behave at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * get color
     * 
     * @param colorId
     * @return int color
     */
    public static int getColor(int colorId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(colorId)}, null, changeQuickRedirect, true, 21243, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            // The redirect's result is cast to Integer and unboxed, so a redirect for this method
            // has to yield a non-null Integer.
            return (Integer) proxyResult.result;
        }
        // Lookup goes through the resources of CashierApplication.getInstance(), so callers need
        // no Context of their own.
        return CashierApplication.getInstance().getResources().getColor(colorId);
    }

    public static String getString(int mString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(mString)}, null, changeQuickRedirect, true, 21244, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CashierApplication.getInstance().getResources().getString(mString);
    }

    public static String getString(int mString, Object... formatArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(mString), formatArgs}, null, changeQuickRedirect, true, 21245, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The resource's format specifiers are filled from formatArgs as String.format does: a
        // resource "%1$s items" with argument "3" gives "3 items".
        return CashierApplication.getInstance().getResources().getString(mString, formatArgs);
    }

    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 21246, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 100 px at
        // density 3.0 gives 33.33 + 0.5 = 33.83, returned as 33. Negative inputs are truncated
        // toward zero after the shift, so -1 px gives 0.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, null, changeQuickRedirect, true, 21247, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // 16 dp at density 2.75 gives 44.0 + 0.5, returned as 44. 15 dp gives 41.25 + 0.5 = 41.75,
        // returned as 41.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 21248, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // scaledDensity includes the user's font-size setting, so the result differs from px2dip
        // whenever that setting is not the default.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 21249, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // 14 sp with scaledDensity 3.3 gives 46.2 + 0.5 = 46.7, returned as 46.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getWindowWidth(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 21250, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        DisplayMetrics metric = new DisplayMetrics();
        // A new DisplayMetrics is filled on every call, so the value follows the current
        // orientation and nothing is cached.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 21251, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }
}
