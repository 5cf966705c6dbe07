/*
 * Static helpers that read colours, strings, dimensions and drawables from the application-wide
 * context, so callers need no Context of their own.
 */
package com.mivaro.mobile.epa.ebuyredpacket.utils;

import android.graphics.drawable.Drawable;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;

/**
 * 资源工具类
 */
public class ResUtil {

    /**
     * 获取color中声明的颜色
     *
     * @param resId
     * @return
     */
    public static int getColor(int resId) {
        // Each helper resolves against the application's Resources at call time.
        return EpaKitsApplication.getInstance().getResources().getColor(resId);
    }

    /**
     * 从string中获取数值
     *
     * @param resId
     * @return
     */
    public static String getString(int resId) {
        return EpaKitsApplication.getInstance().getResources().getString(resId);
    }

    /**
     * 从string中获取数值
     *
     * @param resId
     * @param formatArgs
     * @return
     */
    public static String getString(int resId, Object... formatArgs) {
        // formatArgs fill the string resource's format placeholders, as in String.format.
        return EpaKitsApplication.getInstance().getResources().getString(resId, formatArgs);
    }

    /**
     * 获取dimen中声明的尺寸
     *
     * @param resId
     * @return
     */
    public static int getDimensionPixelSize(int resId) {
        // Returns the dimension converted to whole pixels for the current display.
        return EpaKitsApplication.getInstance().getResources().getDimensionPixelSize(resId);
    }

    /**
     * 获取通用图标文件
     *
     * @param resId
     * @return
     */
    public static Drawable getDrawable(int resId) {
        return EpaKitsApplication.getInstance().getResources().getDrawable(resId);
    }
}
