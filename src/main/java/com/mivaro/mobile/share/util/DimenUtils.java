/*
 * Converts between dp, sp and pixel units using the device's display metrics, and resizes a view's
 * layout params from sizes designed against a 720-pixel-wide layout. Each public method first
 * hands its arguments to PatchProxy with the shared changeQuickRedirect field, and runs its own
 * body only when no patch handles the call. init720pDimens turns the designed sizes into fractions
 * of 720, or into negative markers for match and wrap. It passes them to initWidgetDimens, which
 * multiplies by the real screen width and writes the layout params back to the view.
 */
package com.mivaro.mobile.share.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DimenUtils {
    /**
     * Patch hook shared by every PatchProxy.proxy call in this class; when a patch for a method is
     * installed through it, the patch's result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 23342, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28; negative inputs are truncated toward zero
        // instead.
        return (int) ((dpValue * scale) + 0.5f);
    }

    public static float[] getResolution(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23343, new Class[]{Context.class}, float[].class);
        if (proxyResult.isSupported) {
            return (float[]) proxyResult.result;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        float getWidth = (float) dm.widthPixels;
        float getHeight = (float) dm.heightPixels;
        // The order is height, width, density: a 1080 x 2340 screen at density 3.0 yields {2340,
        // 1080, 3.0}.
        return new float[]{getHeight, getWidth, density};
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 23344, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 100px at density 3.0 gives 33.33 + 0.5,
        // truncated to 33.
        return (int) ((pxValue / scale) + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 23345, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // scaledDensity includes the user's system font-size setting, so unlike dip2px the result
        // grows when the font is enlarged.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((spValue * fontScale) + 0.5f);
    }

    /**
     * 以 720 宽度为基准换算控件尺寸；-1 约等于 MATCH_PARENT，-2 约等于 WRAP_CONTENT
     */
    public static void init720pDimens(Context context, View originView, float displayMetricsWidth, float displayMetricsHeight) {
        float init720pWidgetHeight;
        float init720pWidgetWidth;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, originView, new Float(displayMetricsWidth), new Float(displayMetricsHeight)}, null, changeQuickRedirect, true, 23346, new Class[]{Context.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null view or context makes the whole call a no-op.
        if (originView != null && context != null) {
            // The ±0.1 windows match -1 and -2 despite float inexactness and map them to the
            // markers -0.5 and -1.5, which land in initWidgetDimens' MATCH_PARENT range (-1.1, 0)
            // and its WRAP_CONTENT range below -1.1.
            if (displayMetricsWidth < -0.9f && displayMetricsWidth > -1.1f) {
                init720pWidgetWidth = -0.5f;
            } else if (displayMetricsWidth < -1.9f && displayMetricsWidth > -2.1f) {
                init720pWidgetWidth = -1.5f;
            } else {
                // Any other value becomes a fraction of the 720 baseline: 360 gives 0.5. A
                // different negative such as -3 gives about -0.004, which initWidgetDimens reads
                // as MATCH_PARENT.
                init720pWidgetWidth = (1.0f * displayMetricsWidth) / 720.0f;
            }
            if (displayMetricsHeight < -0.9f && displayMetricsHeight > -1.1f) {
                init720pWidgetHeight = -0.5f;
            } else if (displayMetricsHeight < -1.9f && displayMetricsHeight > -2.1f) {
                init720pWidgetHeight = -1.5f;
            } else {
                init720pWidgetHeight = (1.0f * displayMetricsHeight) / 720.0f;
            }
            initWidgetDimens(context, originView, init720pWidgetWidth, init720pWidgetHeight);
        }
    }

    /**
     * 初始化控件大小适应分辨率
     */
    private static void initWidgetDimens(Context context, View originView, float displayMetricsWidth, float displayMetricsHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, originView, new Float(displayMetricsWidth), new Float(displayMetricsHeight)}, null, changeQuickRedirect, true, 23347, new Class[]{Context.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The view must already have layout params, since they are read and written in place here.
        if (displayMetricsWidth < 0.0f && displayMetricsWidth > -1.1f) {
            originView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (displayMetricsWidth < -1.1f) {
            originView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // The fraction is scaled by the real screen width: 0.5 on a 1080-pixel-wide screen
            // gives 540.5, rounded down to 540.
            originView.getLayoutParams().width = (int) ((displayMetricsWidth * ((float) context.getResources().getDisplayMetrics().widthPixels)) + 0.5f);
        }
        if (displayMetricsHeight < 0.0f && displayMetricsHeight > -1.1f) {
            originView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (displayMetricsHeight < -1.1f) {
            originView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Height is scaled by the screen width too, so designed proportions are kept: a 720 x
            // 360 design on a 1080-wide screen becomes 1080 x 540.
            originView.getLayoutParams().height = (int) ((displayMetricsHeight * ((float) context.getResources().getDisplayMetrics().widthPixels)) + 0.5f);
        }
        // Passing the same params object back through setLayoutParams requests a new layout, so
        // the changed width and height take effect.
        originView.setLayoutParams(originView.getLayoutParams());
    }
}
