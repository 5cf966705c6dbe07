/*
 * Wraps Context resource lookups for colors, strings, dimensions and drawables. All but
 * getDrawable fall back when the context is null: -1 for a color, an empty string for text, 0 for
 * a pixel size. Each method asks PatchProxy first and returns its result when supported.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Android资源处理工具类
 */
public class ResUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResUtil() {
    }

    public static int getColor(Context context, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, id}, null, changeQuickRedirect, true, 12783, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) {
            // The fallback -1 is the same int as opaque white (0xFFFFFFFF), so callers cannot tell
            // a missing context from that color.
            return -1;
        }
        return context.getResources().getColor(id);
    }

    public static String getString(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resId}, null, changeQuickRedirect, true, 12784, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Also falls back to an empty string when getResources() returns null.
        return context != null && context.getResources() != null ? context.getResources().getString(resId) : "";
    }

    public static String getString(Context context, int resId, Object... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resId, params}, null, changeQuickRedirect, true, 12785, new Class[]{Context.class, Integer.TYPE, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // params are format arguments filled into the string resource's placeholders.
        return context == null ? "" : context.getResources().getString(resId, params);
    }

    public static int getDimensionPixelSize(Context context, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, id}, null, changeQuickRedirect, true, 12786, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return context == null ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, id}, null, changeQuickRedirect, true, 12787, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // With no context check, a null context throws NullPointerException here.
        return context.getResources().getDrawable(id);
    }
}
