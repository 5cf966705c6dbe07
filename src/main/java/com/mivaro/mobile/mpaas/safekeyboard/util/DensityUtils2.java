/*
 * Converts density-independent pixels to whole screen pixels using the display density of the
 * given Context.
 */
package com.mivaro.mobile.mpaas.safekeyboard.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Desc: <p>
 * 手机屏幕适配，换算密度相关的工具类
 */
public class DensityUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据手机的分辨率将dp单位 转成px(像素)
     *
     * @param context Context
     * @param dpValue Dp
     * @return Px
     */
    public static int dpToPx(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 18054, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null Context yields 0 instead of throwing.
        if (context == null) {
            return 0;
        }
        // 获取屏幕密度
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

}
