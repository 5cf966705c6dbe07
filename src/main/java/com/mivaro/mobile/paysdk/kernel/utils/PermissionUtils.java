/*
 * Wraps support-library permission checks over varargs lists. getNeedCheckPermissions narrows a
 * list to the permissions not yet granted by calling hasSelfPermissions on one permission at a
 * time. shouldShowRequestPermissionRationale reports whether the system would show a rationale for
 * any of the given permissions. Each method first offers the call to a Robust patch and returns
 * the patch's result when one handles it.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @Class: PermissionUtils
 * @Description: 权限处理
 */
public class PermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 获取需要处理的权限
     * @param context
     * @param permissions
     * @return
     */
    public static String[] getNeedCheckPermissions(Context context, String... permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect, true, 18775, new Class[]{Context.class, String[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // Input order is kept and nothing is deduplicated, so {CAMERA, CAMERA} with CAMERA denied
        // gives two entries; an empty input returns an empty array.
        List<String> checkPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasSelfPermissions(context, permission)) {
                checkPermissions.add(permission);
            }
        }
        return checkPermissions.toArray(new String[0]);
    }

    /**
     * 权限是否已获得
     * @param context
     * @param permissions
     * @return
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect, true, 18776, new Class[]{Context.class, String[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Starting at true makes an empty list count as granted. The loop stops at the first
        // permission reported as PERMISSION_DENIED.
        boolean hasSelfPermissions = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                hasSelfPermissions = false;
                break;
            }
        }
        return hasSelfPermissions;
    }

    /**
     * 显示权限要求理由
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permissions}, null, changeQuickRedirect, true, 18777, new Class[]{Activity.class, String[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Becomes true at the first permission that needs a rationale, and the loop stops there;
        // an empty list returns false.
        boolean result = false;
        for (String permission : permissions) {
            boolean subResult = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (subResult) {
                result = subResult;
                break;
            }
        }
        return result;
    }
}
