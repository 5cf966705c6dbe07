/*
 * Switches the status bar icon and text colour for content laid out behind the status bar, and
 * acts only on Android 6.0 (API 23) and newer.
 */
package com.mivaro.mobile.ebuy.pickuppoint.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusBarUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 沉浸式状体栏 设置状态栏字体颜色
     * @param activity
     * @param isWhite true->白色，false->黑色
     */
    public static void toggleStatusBarColor(Activity activity, boolean isWhite) {
        if (PatchProxy.proxy(new Object[]{activity,new Byte(isWhite?(byte)1:(byte)0)},null,
                changeQuickRedirect,true, 7973,
                new Class[]{Activity.class,boolean.class}, Void.TYPE).isSupported){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            if (window != null) {
                // Both choices keep content laid out under the status bar. true adds LAYOUT_STABLE
                // and leaves the light icons, while false adds LIGHT_STATUS_BAR for dark icons.
                // Any other system UI flags on the decor view are replaced.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | (isWhite ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }

}
