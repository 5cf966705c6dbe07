/*
 * Looks up colors and strings from the CashierApplication instance's resources, and converts sizes
 * between px, dip and sp using the display metrics of the context passed in. Each method first
 * offers its arguments to PatchProxy.proxy and returns the patch result when isSupported.
 * Otherwise the resource lookups depend on CashierApplication.getInstance() being ready, while the
 * four converters use only the given context.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.rechargepaysdk.pay.CashierApplication;

/**
 * 资源工具类
 *
 */
public class ResUtil {
    /**
     * Patch hook read by the PatchProxy.proxy call at the top of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取颜色
     *
     * @param id
     * @return
     */
    public static int getColor(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 22957, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // An id that is not a color resource makes Resources throw NotFoundException.
        return CashierApplication.getInstance().getResources().getColor(id);
    }

    /**
     * 获取字符串
     *
     * @param id
     * @return
     */
    public static String getString(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 22958, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CashierApplication.getInstance().getResources().getString(id);
    }

    /**
     * 获取字符串
     *
     * @param id
     * @return
     */
    public static String getString(int id, Object... obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id), obj}, null, changeQuickRedirect, true, 22959, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // obj supplies the format arguments for the string resource, as String.format does: a
        // resource "Paid %1$s" with "5.00" gives "Paid 5.00".
        return CashierApplication.getInstance().getResources().getString(id, obj);
    }

    /**
     * 根据手机分辨率从px(像素)的单位专成dip(密度)
     *
     * @param context
     * @param pxValue
     * @return int
     */
    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 22960, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a non-negative result to the nearest integer. For
        // example, 100 px at density 3 gives 33.33 + 0.5 = 33.83, cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机分辨率从dip(密度)的单位专成px(像素)
     *
     * @param context
     * @param dipValue
     * @return int
     */
    public static int dip2px(Context context, float dipValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, null, changeQuickRedirect, true, 22961, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dip at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从px(像素)的单位专成sp(字体高度像素)
     *
     * @param context
     * @param pxValue
     * @return int
     */
    public static int px2sp(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 22962, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // scaledDensity is density multiplied by the user's font size setting, so sp conversions
        // follow that setting while the dip conversions do not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从sp(字体高度像素)的单位专成px(像素)
     *
     * @param context
     * @param spValue
     * @return int
     */
    public static int sp2px(Context context, float spValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 22963, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: 14 sp at scaledDensity 3.3 gives 46.2 + 0.5 = 46.7, cast to 46.
        return (int) (spValue * fontScale + 0.5f);
    }
}
