/*
 * Reports whether the app may use the camera as an int, 1 for usable and 0 for not, judged only by
 * the CAMERA permission state. PatchProxy is asked first, so an installed patch for this method
 * can supply the answer instead.
 */
package com.mivaro.mobile.epa.report.util.fenshen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CameraUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 摄像头是否可用
     */
    public static int cameraIsCanUse(Context context) {
        // When a patch handles this method, isSupported is true and its boxed Integer is returned
        // before any permission check runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16794, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        boolean isCanUse = true;
        // Below API 23 permissions are granted at install time, so the default true is returned
        // unchanged.
        if (Build.VERSION.SDK_INT >= 23) {  //6.0才用动态权限
            PackageManager pm = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(context.getPackageName(), 0);
                if (info.applicationInfo.targetSdkVersion >= 23) {
                    isCanUse = context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                } else {
                    // PermissionChecker is used for apps targeting below 23, where the runtime
                    // check alone can report granted even when the permission has been revoked
                    // through app ops.
                    isCanUse = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the own package cannot be looked up, isCanUse keeps its default true and 1 is
                // returned.
                e.printStackTrace();
            }

        }
        return isCanUse ? 1 : 0;
    }
}
