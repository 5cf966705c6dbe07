/*
 * Checks runtime permissions on Android 6.0 and later. Each permission must be granted, and where
 * it maps to an app-op, the op mode must be allowed or MODE_ASK. The varargs overload wraps its
 * arguments in a list and passes them to the list overload, which does all the work.
 */
package com.mivaro.mobile.permission.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

/**
 * 安卓6.0以上权限校验
 */
public final class StandardChecker implements PermissionChecker {

    /**
     * Op mode accepted alongside MODE_ALLOWED in hasPermission.
     */
    private static final int MODE_ASK = 4;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean hasPermission(Context mContext, String... permissions) {
        PatchProxyResult hookResult = null;
        if (changeQuickRedirect != null) {
            hookResult = PatchProxy.proxy(new Object[]{mContext, permissions}, this, changeQuickRedirect, false, 22616, new Class[]{Context.class, String[].class}, boolean.class);
        } else {
            hookResult = new PatchProxyResult();
        }

        if (!hookResult.isSupported) {
            return this.hasPermission(mContext, Arrays.asList(permissions));
        } else {
            return (boolean) hookResult.result;
        }
    }

    @Override
    public boolean hasPermission(Context mContext, List<String> permissionList) {
        PatchProxyResult hookResult = null;
        if (changeQuickRedirect != null) {
            hookResult = PatchProxy.proxy(new Object[]{mContext, permissionList}, this, changeQuickRedirect, false, 22617, new Class[]{Context.class, List.class}, boolean.class);
        } else {
            hookResult = new PatchProxyResult();
        }

        if (!hookResult.isSupported) {
            // Below API 23 permissions are granted at install time, so every list passes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }

            AppOpsManager opsManager = null;
            // An empty list returns true; the loop stops at the first failing permission.
            for (String permission : permissionList) {
                // A grant alone is not enough, since the app-op behind a granted permission can
                // still be switched off.
                if (mContext.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }

                String op = AppOpsManager.permissionToOp(permission);

                // Permissions with no app-op are judged by the grant check alone.
                if (TextUtils.isEmpty(op)) {
                    continue;
                }

                // The AppOpsManager is fetched lazily, once the first op-backed permission shows
                // up, and reused after that.
                if (opsManager == null) {
                    opsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
                }

                int mode = opsManager.checkOpNoThrow(op, Process.myUid(), mContext.getPackageName());
                // E.g. a granted permission whose op mode is MODE_IGNORED returns false here.
                if (mode != AppOpsManager.MODE_ALLOWED && mode != MODE_ASK) {
                    return false;
                }
            }

            return true;
        } else {
            return (boolean) hookResult.result;
        }
    }
}
