/*
 * Controls status bar colour and the top spacing of views. The colour setters act only on API 21
 * and above, where they make the window draw the status bar background, clear translucent mode,
 * lay content out under the bar and then apply the colour; the transparent variants pass
 * Color.TRANSPARENT. setTopView offsets a view's top margin by the real status bar height minus a
 * fixed 50dp amount scaled by App_Config.APP_MOBILE_DENSITY. setRootViewFitsSystemWindows sets
 * fitsSystemWindows on the first child of the content view.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.epa.kits.common.App_Config;

/**
 * 沉浸式状态栏工具
 */
public class StatusBarUtil {
    /**
     * Converted to pixels in setTopView as density times 50 plus 0.5f, truncated to int, which
     * rounds to the nearest pixel.
     */
    private static final int DEFAULT_STATUS_BAR_HEIGHT_DP = 50;

    /**
     * 设置透明状态栏
     *
     * @param activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setTransparentDialogStatusBar(DialogFragment dialog) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        setDialogStatusBarColor(dialog, Color.TRANSPARENT);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity
     * @param color
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Window window = activity.getWindow();
        //由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // A window's status bar colour takes effect only when it draws system bar backgrounds and
        // is not in translucent-status mode, so both flag changes must come before
        // setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //内容延伸到状态栏下方
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(color);
    }

    /**
     * 设置对话框状态栏颜色
     *
     * @param fragment dialogfragment
     * @param color
     */
    public static void setDialogStatusBarColor(DialogFragment fragment, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || null == fragment) {
            return;
        }
        // The dialog must already exist when this is called, because its window is used directly.
        Window window = fragment.getDialog().getWindow();
        //由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //内容延伸到状态栏下方
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(color);
    }

    //按状态栏高度调整顶部视图的上边距
    public static void setTopView(final Context context, final ViewGroup root) {
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the view's natural size,
        // which is used only when the view has no layout params.
        root.measure(0, 0);
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();
        ViewGroup.MarginLayoutParams parms = null;
        if (null != root.getLayoutParams()) {
            // Assumes any existing params are MarginLayoutParams.
            parms = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        } else {
            parms = new ViewGroup.MarginLayoutParams(width, height);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 the margin is only the negative fixed amount; with density 3 that is
            // 3*50+0.5=150.5, so the result is 150 and topMargin is -150.
            parms.topMargin = 0 - (int) (App_Config.APP_MOBILE_DENSITY * DEFAULT_STATUS_BAR_HEIGHT_DP + 0.5f);
        } else {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                // With a 72px status bar and density 3, topMargin is 72-150=-78; if the dimen is
                // not found, the margin keeps its previous value.
                parms.topMargin = statusBarHeight - (int) (App_Config.APP_MOBILE_DENSITY * DEFAULT_STATUS_BAR_HEIGHT_DP + 0.5f);
            }
        }
        root.setLayoutParams(parms);
    }

    /**
     * description:设置根布局的fitsSystemWindows
     *
     * @param activity
     * @param rootViewFitsSystemWindows
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean rootViewFitsSystemWindows) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup winContent = (ViewGroup) activity.findViewById(android.R.id.content);
            // Only the first child of the content view is changed, and an empty content view
            // leaves everything as it was; this runs on API 19 and above.
            if (winContent.getChildCount() > 0) {
                ViewGroup rootView = (ViewGroup) winContent.getChildAt(0);
                if (rootView != null) {
                    rootView.setFitsSystemWindows(rootViewFitsSystemWindows);
                }
            }
        }
    }
}
