/*
 * Switches the status-bar icon color on API 23 and above by rewriting the decor view's system UI
 * visibility. Each public method starts from one base flag: LAYOUT_STABLE for light icons, or
 * LIGHT_STATUS_BAR for dark icons. It then carries over whichever fullscreen, hide-navigation and
 * immersive flags are already set, so changing the icon color keeps those modes. Exceptions are
 * logged instead of thrown.
 */
package com.mivaro.mobile.ucwv.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class WebViewTranslucentUtil {
    /**
     * 状态栏字体白色
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            try {
                // LIGHT_STATUS_BAR exists only from API 23 (M), so older devices are left
                // unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        // Leaving out LIGHT_STATUS_BAR clears it when the visibility is replaced,
                        // which gives light icons.
                        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                        int vis = changeStatusBarModeRetainFlag(window, flag);
                        decorView.setSystemUiVisibility(vis);
                    }
                }
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    /**
     * 状态栏字体黑色
     */
    public static void setStatusBarBlackMode(Activity activity) {

        if (activity != null && !activity.isFinishing()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        int vis = changeStatusBarModeRetainFlag(window, flag);
                        decorView.setSystemUiVisibility(vis);
                    }
                }
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }
    }


    /**
     * Only the flags listed here survive the change; any other currently set flag is dropped by
     * the new visibility value.
     */
    private static int changeStatusBarModeRetainFlag(Window window, int out) {
        out = retainSystemUiFlag(window, out, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        out = retainSystemUiFlag(window, out, View.SYSTEM_UI_FLAG_FULLSCREEN);
        out = retainSystemUiFlag(window, out, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        out = retainSystemUiFlag(window, out, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        out = retainSystemUiFlag(window, out, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        out = retainSystemUiFlag(window, out, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        return out;
    }

    /**
     * With now = FULLSCREEN | LIGHT_STATUS_BAR and type = FULLSCREEN, out gains FULLSCREEN.
     * LIGHT_STATUS_BAR is never tested, so light mode drops it.
     */
    private static int retainSystemUiFlag(Window window, int out, int type) {
        int now = window.getDecorView().getSystemUiVisibility();
        if ((now & type) == type)
            out |= type;
        return out;
    }
}
