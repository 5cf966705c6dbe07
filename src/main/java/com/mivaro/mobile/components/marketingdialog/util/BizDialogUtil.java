/*
 * Converts sizes given against a 720-unit design width into pixels for the current screen width,
 * and applies them to a view's layout params. The values -1 and -2 are used as markers: they
 * become the internal scales -0.5 and -1.5, which initWidgetDimens then turns into MATCH_PARENT
 * and WRAP_CONTENT. Widths and heights are both scaled by screen width, so proportions stay fixed
 * across devices. The file also has helpers for dp-to-pixel conversion, price text and parsing
 * colour strings with a fallback.
 */
package com.mivaro.mobile.components.marketingdialog.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.module.BaseModule;

public class BizDialogUtil {
    /**
     * The view must already have layout params, because initWidgetDimens writes into
     * getLayoutParams() directly.
     */
    public static void init720pDimens(Context context, View view, float xdp, float ydp) {
        if (view == null) {
            return;
        }
        initXDimens(context, view, xdp, ydp);
    }
    private static void initXDimens(Context context, View view, float xdp, float ydp) {
        float xScale = 0;
        float yScale = 0;
        if (xdp < -0.9F && xdp > -1.1F) {//匹配屏宽
            xScale = -0.5f;
        } else if (xdp < -1.9F && xdp > -2.1F) {//wrap_content
            xScale = -1.5f;
        } else {
            // Example: xdp 360 on a 1080-pixel-wide screen gives a scale of 0.5, which
            // initWidgetDimens turns into (int)(540 + 0.5) = 540 pixels.
            xScale = xdp / 720;
        }
        if (ydp < -0.9F && ydp > -1.1F) {//匹配屏宽
            yScale = -0.5f;
        } else if (ydp < -1.9F && ydp > -2.1F) {//wrap_content
            yScale = -1.5f;
        } else {
            yScale = ydp / 720;
        }
        initWidgetDimens(context, view, xScale, yScale);
    }

    private static void initWidgetDimens(Context context, View view, float xScale, float yScale) {

        // Any negative scale above -1.1, including the -0.5 marker or a plain negative size such
        // as -500/720, becomes MATCH_PARENT. Scales below -1.1 become WRAP_CONTENT.
        if (xScale < 0 && xScale > -1.1F) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (xScale < -1.1F) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // With a null context the dimension is left as it was, even though getScreenWidth
            // could fall back to the application context.
            if (context != null) {
                view.getLayoutParams().width = (int) (getScreenWidth(context) * xScale + 0.5f);
            }

        }
        if (yScale < 0 && yScale > -1.1F) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (yScale < -1.1F) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (context != null) {
                // Height is multiplied by the screen width, not the height, so a value such as 720
                // produces a square whose side equals the screen width.
                view.getLayoutParams().height = (int) (getScreenWidth(context) * yScale + 0.5f);
            }

        }
        // Passing the params back in makes the view apply the fields changed above.
        view.setLayoutParams(view.getLayoutParams());
    }

    public static int genScaleXDimens(Context context, float dp) {
        // Zero returns 0 straight away. The -1 and -2 markers still go through the multiply below
        // and give pixel values, not layout constants.
        if (dp == 0) {
            return 0;
        }
        float xScale = 0;
        if (dp < -0.9F && dp > -1.1F) {//匹配屏宽
            xScale = -0.5f;
        } else if (dp < -1.9F && dp > -2.1F) {//wrap_content
            xScale = -1.5f;
        } else {
            xScale = dp / 720;
        }
        return (int) (getScreenWidth(context) * xScale + 0.5f);
    }

    private static float getScreenWidth(final Context context) {
        float screenWidth = 0;
        if (context == null) {
            // A null context falls back to the application context held by BaseModule.
            screenWidth = BaseModule.getApplication().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        } else {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 10 dp at density 3.0 gives (int)(30 + 0.5) =
        // 30.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int get720Width(Context context, float width) {
        if (width == 0) {
            return 0;
        }

        // Example: a width of 72 on a 1080-pixel screen gives 1080 * 72 / 720 + 0.5 = 108.5, which
        // truncates to 108.
        return (int) (getScreenWidth(context) * width / 720 + 0.5f);
    }

    public static String dealPrice(final String price) {
        return NewPersonUtil.dealPrice(price);
    }

    public static int getColorFormStr(Context context,final String str, int color) {
        try {
            // Any exception, including a null str or an unparsable colour, returns the caller's
            // fallback colour.
            return Color.parseColor(str.trim());
        } catch (Exception e) {
            return color;
        }
    }
}
