/*
 * Wraps Android runtime permission checks and requests. Below API 23 (M) hasSelfPermissions
 * reports every permission as granted, so checkPermissions finds none missing and
 * checkAndApplyAppPermissions requests nothing. checkAndApplyAppPermissions asks only for the
 * permissions checkPermissions finds missing and returns them; the user's answer arrives in the
 * activity's permission result callback with requestId. hasSelfPermissions is the single check
 * under the other methods.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    public static Map<String, Boolean> checkAppPermissions(final Context context, final String... permissions) {
        LogUtils.d(TAG, "checkAppPermissions");
        // Returns null for a null context or no permissions; repeated permissions collapse into
        // one map entry.
        if (context == null || permissions.length == 0) {
            return null;
        }
        Map<String, Boolean> authPermissionMap = new HashMap<>(permissions.length);
        for (String permission : permissions) {
            if (!hasSelfPermissions(context, permission)) {
                authPermissionMap.put(permission, false);
            } else {
                authPermissionMap.put(permission, true);
            }
        }
        return authPermissionMap;
    }


    public static String[] checkAndApplyAppPermissions(final Activity activity, int requestId, final String... permissions) {
        LogUtils.d(TAG, "checkAndApplyAppPermissions");
        // Returns null when ActivityLifeCycleUtil reports the activity destroyed, before any check
        // runs.
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return null;
        }
        String[] unauthorizedPermissionsArray = checkPermissions(activity, permissions);
        LogUtils.d(TAG, "applyAppPermissions");
        // Requests only when something is missing; an empty array means everything was already
        // granted, and null comes from a null context or empty input.
        if (unauthorizedPermissionsArray != null && unauthorizedPermissionsArray.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    activity.requestPermissions(unauthorizedPermissionsArray, requestId);
                } catch (Exception e) {
                    LogUtils.logException(e);
                    // A failed request also returns null, the same as the destroyed-activity case.
                    return null;
                }
            }
        }
        return unauthorizedPermissionsArray;
    }

    public static void applyAppPermissions(final Activity activity, int requestId, final String... permissions) {
        LogUtils.d(TAG, "applyAppPermissions");
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                activity.requestPermissions(permissions, requestId);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public static String[] checkPermissions(final Context context, final String... permissions) {
        if (context == null || permissions.length == 0) {
            return null;
        }
        ArrayList<String> unauthorizedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            if (!hasSelfPermissions(context, permission)) {
                unauthorizedPermissions.add(permission);
            }
        }
        // Returns an empty array, not null, when every permission is granted.
        String[] unauthorizedPermissionsArray = unauthorizedPermissions.toArray(new String[0]);
        return unauthorizedPermissionsArray;
    }

    public static boolean hasSelfPermissions(final Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Apps targeting M or later use the framework check; older targets use the support
                // PermissionChecker, which also takes app-op state into account.
                if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                } else {
                    return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            // Any exception from the check counts as not granted.
            return false;
        }
        return true;
    }


    public static boolean shouldShowRequestPermissionRationale(Activity activity, final String... permissions) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // True as soon as one non-empty permission needs a rationale; empty entries are
            // skipped, and below M the result is always false.
            for (String permission : permissions) {
                if (!TextUtils.isEmpty(permission)) {
                    result = activity.shouldShowRequestPermissionRationale(permission);
                    if(result) {
                        break;
                    }
                }
            }
        }
        return result;
    }
}
