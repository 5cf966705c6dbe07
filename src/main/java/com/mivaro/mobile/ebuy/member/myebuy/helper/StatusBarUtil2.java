/*
 * Reports the status bar height in pixels. On API 21 and later, on devices whose manufacturer
 * isn't "asus" (ignoring case), it reads the system dimension and falls back to 72; otherwise it
 * returns 0. Each method can be overridden by a PatchProxy patch.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 状态栏帮助类
 */
public class StatusBarUtil2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5429,
                new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int statusBarHeight = 0;
        // 安卓大于5.0且不是华硕不统一设置
        if (Build.VERSION.SDK_INT >= 21 && isNotAsusDevice()) {
            Context appContext = context.getApplicationContext();
            // getIdentifier returns 0 when the system has no such dimension, which the check below
            // treats as not found.
            int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (0 < resourceId) {
                statusBarHeight = appContext.getResources().getDimensionPixelSize(resourceId);
            }
            String message = "TranslucentBarUtil==" + statusBarHeight;
            if (statusBarHeight == 0) {
                // A missing or zero-sized system value becomes 72 px, so this branch never returns
                // 0.
                statusBarHeight = 72;
            }
        }
        return statusBarHeight;
    }

    private static boolean isNotAsusDevice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5430,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean notEnabled = !"asus".equalsIgnoreCase(Build.MANUFACTURER);
        return notEnabled;
    }

}
