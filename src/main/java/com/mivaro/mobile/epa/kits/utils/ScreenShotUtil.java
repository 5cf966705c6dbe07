/*
 * Sets or clears FLAG_SECURE on the window of an activity or a dialog, which keeps that window's
 * content out of screenshots and non-secure displays; each method quietly does nothing when its
 * target or window is unavailable.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 屏幕防截屏工具
 */
public class ScreenShotUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置Activity是否允许截屏
     * @param activity
     * @param forbid true表示禁止截屏
     */
    public static void forbidScreenShot(Activity activity, boolean forbid) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call.
        if (PatchProxy.proxy(new Object[]{activity, new Byte(forbid ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12790, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An activity that ActivityLifeCycleUtil reports as destroyed is left untouched.
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if(window == null){
            return;
        }
        if (forbid) {
            // addFlags and clearFlags change only this flag and leave the window's other flags as
            // they are.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void forbidScreenShotForDialog(Dialog dlg, boolean forbid) {
        if (PatchProxy.proxy(new Object[]{dlg, new Byte(forbid ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12791, new Class[]{Dialog.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == dlg) {
            return;
        }
        Window window = dlg.getWindow();
        if (window == null) {
            return;
        }
        if (forbid) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
