/*
 * Scales a view tree laid out for a 1920x1080 design to the real display. initScreenScale reads
 * the display metrics and stores the pixel size and a width-based factor in public static fields.
 * resetViewWithScale then walks a view and all its descendants. It multiplies padding, positive
 * layout width and height, and margins by the given factor, usually screenWidthScale. Rounding
 * goes through convertFloatToInt, which keeps small positive sizes from collapsing to zero, and
 * dp2px is a separate density-based conversion.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.math.BigDecimal;

public class SizeUtil {
    private static final String TAG = "SizeUtil";
    private final static float UIDesign_W = 1920.0f;
    private final static float UIDesign_H = 1080.0f;

    /**
     * sysWidth为系统分辨率宽度，sysHeight为系统分辨率高度，screenWidthScale  缩放比例
     */
    public static float screenWidthScale = 1;
    public static int sysWidth;
    public static int sysHeight;

    /**
     * 初始化屏幕信息
     *
     * @param context
     */
    public static void initScreenScale(Context context) {
        DisplayMetrics displayMetrics = getLocalDisplayMetrics(context);
        sysWidth = displayMetrics.widthPixels;
        sysHeight = displayMetrics.heightPixels;
        // In landscape the width is divided by the design width and in portrait by the design
        // height, so either orientation maps the current width onto the matching design side:
        // 1280x720 gives 1280/1920 ≈ 0.667, and 720x1280 gives 720/1080 ≈ 0.667.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {//设备宽高发生改变（需要动态判断）
            screenWidthScale = displayMetrics.widthPixels / UIDesign_W;
        } else {
            screenWidthScale = displayMetrics.widthPixels / UIDesign_H;
        }
        Log.e(TAG, "sysWidth: " + sysWidth + "  sysHeight: " + sysHeight + " " + screenWidthScale);
    }

    public static DisplayMetrics getLocalDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics;
    }

    /**
     * Each call multiplies the current values, so running it twice on the same tree applies the
     * factor twice. A factor of exactly 1 or a null view does nothing.
     */
    public static void resetViewWithScale(View view, float scale) {
        if (scale == 1) {
            return;
        }
        if (view == null) {
            return;
        }
        resetView(view, scale);
        View[] allChildren = null;
        if (view instanceof ViewGroup) {
            try {
                // Reads ViewGroup's private child array by reflection. If that fails, allChildren
                // stays null and only this view itself is scaled. Null entries in the array are
                // skipped by the null check at the top of the recursive call.
                Field mChildren = ViewGroup.class.getDeclaredField("mChildren");
                mChildren.setAccessible(true);
                allChildren = (View[]) mChildren.get(view);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (allChildren == null) {
                return;
            }

            for (View child : allChildren) {
                resetViewWithScale(child, scale);
            }
        }
    }

    /**
     * Positive values up to 1 return 1. Everything else is rounded half away from zero, so 2.5
     * gives 3, -2.5 gives -3 and 0 stays 0.
     */
    public static int convertFloatToInt(float sourceNum) {
        BigDecimal bigDecimal = new BigDecimal(sourceNum);
        if ((sourceNum > 0) && (sourceNum <= 1)) {
            return 1;
        } else {
            return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        }
    }

    private static void resetView(View view, float scale) {
        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = 0;

        // A scaled padding that is positive but below 0.5 becomes 1, and convertFloatToInt does
        // the same for values up to 1, so a nonzero padding never shrinks to 0. Padding 10 at
        // factor 0.667 becomes 6.67 and rounds to 7.
        paddingLeft = (view.getPaddingLeft() * scale > 0 && view.getPaddingLeft() * scale < 0.5) ? 1 : convertFloatToInt(view.getPaddingLeft() * scale);
        paddingRight = (view.getPaddingRight() * scale > 0 && view.getPaddingRight() * scale < 0.5) ? 1 : convertFloatToInt(view.getPaddingRight() * scale);
        paddingTop = (view.getPaddingTop() * scale > 0 && view.getPaddingTop() * scale < 0.5) ? 1 : convertFloatToInt(view.getPaddingTop() * scale);
        paddingBottom = (view.getPaddingBottom() * scale > 0 && view.getPaddingBottom() * scale < 0.5) ? 1 : convertFloatToInt(view.getPaddingBottom() * scale);

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
        // A view without layout params, such as the root of a layout inflated with no parent, gets
        // only its padding scaled.
        if (layoutparams == null) {
            return;
        } else {
            // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are negative
            // constants, stay as they are. The params object is changed in place.
            if (layoutparams.width > 0) {
                layoutparams.width = convertFloatToInt(layoutparams.width * scale);
            }
            if (layoutparams.height > 0) {
                layoutparams.height = convertFloatToInt(layoutparams.height * scale);
            }
            LogUtils.d(TAG, view.toString() + "width:" + layoutparams.width + "" + "   height"
                    + layoutparams.height);
            // Margins follow the same rounding rule as padding, and negative margins are scaled
            // and rounded too.
            if (layoutparams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) layoutparams;

                mParams.leftMargin = (mParams.leftMargin * scale > 0 && mParams.leftMargin * scale < 0.5) ? 1 : convertFloatToInt(mParams.leftMargin * scale);
                mParams.rightMargin = (mParams.rightMargin * scale > 0 && mParams.rightMargin * scale < 0.5) ? 1 : convertFloatToInt(mParams.rightMargin * scale);
                mParams.topMargin = (mParams.topMargin * scale > 0 && mParams.topMargin * scale < 0.5) ? 1 : convertFloatToInt(mParams.topMargin * scale);
                mParams.bottomMargin = (mParams.bottomMargin * scale > 0 && mParams.bottomMargin * scale < 0.5) ? 1 : convertFloatToInt(mParams.bottomMargin * scale);
            }
        }
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive results half up: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
