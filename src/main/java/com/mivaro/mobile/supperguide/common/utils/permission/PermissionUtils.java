/*
 * Public entry point that decides whether a feature must first show its permission prompt. The
 * static switch ON_MIIT gates the per* checks and isShowOSMSG: while it is false, the per* methods
 * call allow at once and isShowOSMSG returns false. While it is true, each check reads the
 * feature's stored flag from PermissionPrompt; it shows the dialog only if that flag is false, and
 * otherwise calls allow.
 */
package com.mivaro.mobile.supperguide.common.utils.permission;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/** 权限工具. */
public class PermissionUtils {
    //是否允许弹出提示
    public static boolean ON_MIIT = false;

    /**
     * Every method here passes this to PatchProxy; a supported patch makes the method return
     * before its own checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断是否获取权限提示页.
     */
    public static boolean isShowOSMSG() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29279, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // True only when ON_MIIT is on and the stored ON_SOMSG flag is false. Example: with
        // ON_MIIT off the result is false whatever was stored; with ON_MIIT on and the box left
        // unchecked at the last confirm, it is true.
        return (ON_MIIT && !PermissionPrompt.isShowOSMSG()) ? true : false;
    }

    /**
     * 显示获取权限提示页.
     */
    public static void showOSMSG(Activity activity, PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{activity, permissionListener}, null, changeQuickRedirect, true, 29280, new Class[]{Activity.class, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // This always shows the dialog, with no ON_MIIT test or null check; that test lives only
        // in isShowOSMSG.
        PermissionPrompt.showOSMSG(activity, permissionListener);
    }

    /**
     * 摄像头权限检查提示.
     *
     * @param permissionListener 监听
     */
    public static void perCamera(Activity activity, PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{activity, permissionListener}, null, changeQuickRedirect, true, 29281, new Class[]{Activity.class, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or listener ends the call silently, with no dialog and no callback.
        if (activity == null || permissionListener == null) {
            return;
        }
        // Example: if ON_MIIT is off, allow is called at once; if ON_MIIT is on and the camera
        // flag is false, the dialog is shown and its buttons decide between allow and forbid.
        if (ON_MIIT && !PermissionPrompt.isshowCameraPer()) {
            //如果没有提示过,进入弹框提示页,进行授权
            PermissionPrompt.showCameraPer(activity, permissionListener);
        } else {
            permissionListener.allow();
        }
    }

    /**
     * 短信权限检查提示.
     */
    public static void perMessage(Activity activity, PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{activity, permissionListener}, null, changeQuickRedirect, true, 29282, new Class[]{Activity.class, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || permissionListener == null) {
            return;
        }
        if (ON_MIIT && !PermissionPrompt.isshowMessagePer()) {
            PermissionPrompt.showMessagePer(activity, permissionListener);
        } else {
            permissionListener.allow();
        }
    }

    /**
     * 录音权限检查提示.
     */
    public static void perRecord(Activity activity, PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{activity, permissionListener}, null, changeQuickRedirect, true, 29283, new Class[]{Activity.class, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || permissionListener == null) {
            return;
        }
        if (ON_MIIT && !PermissionPrompt.isshowRecordPer()) {
            PermissionPrompt.showRecordPer(activity, permissionListener);
        } else {
            permissionListener.allow();
        }
    }
}
