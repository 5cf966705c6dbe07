/*
 * Provides static helpers for Android runtime permissions, all built on hasSelfPermissions. Below
 * API 23, hasSelfPermissions treats every permission as granted, so on those versions nothing is
 * reported missing and nothing is requested. checkAppPermissions maps each permission to its
 * state, and checkPermissions keeps only the ungranted ones. The two apply methods call
 * Activity.requestPermissions and swallow any exception it throws.
 */
package com.sensetime.sample.common.idcard.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限工具类<br>
 * <p>
 * 正常流程，3个API:<br>
 * a--申请权限，内部做了校验，如权限已申请，会跳过；<br>
 * b--返回待申请的权限；已开通的不做返回;方便二次申请和更新权限缓存<br>
 * c--判断是否已授权
 * </p>
 */
public class STIDPermissionUtil {


    private static final String TAG = "PermissionUtil";

    /**
     * 检查应用权限
     *
     * @param permissions 需要检查的应用权限
     * @return 申请结果Map，key为原始传入的字符串 当传入参数无权限时返回null
     */
    public static Map<String, Boolean> checkAppPermissions(Context context, String... permissions) {

        // A null result, not an empty map, signals a null context or no permissions. Duplicate
        // names collapse into one key.
        if (context == null || permissions.length == 0) return null;

        Map<String, Boolean> authPermissionMap = new HashMap<>(permissions.length);

        for (String s : permissions) {
            if (!hasSelfPermissions(context, s)) {
                authPermissionMap.put(s, false);
            } else {
                authPermissionMap.put(s, true);
            }
        }

        return authPermissionMap;
    }


    /**
     * 申请应用权限
     *
     * @param activity    当前调用权限申请的界面
     * @param requestCode 回调执行识别
     * @param permissions 需要申请的权限属性
     * @return [0]Array 返回待申请的权限数组，强烈推荐作此判断作为申请回调<br>
     * [1]空数组 说明已全部授权
     */
    public static String[] checkAndApplyAppPermissions(Activity activity, int requestCode, String... permissions) {

        if (activity == null || activity.isFinishing()) return null;

        String[] arrayPermission = checkPermissions(activity, permissions);

        // An empty array means nothing is left to ask for, and no request is made. Below API 23
        // the array is always empty, because checkPermissions sees every permission as granted.
        if(arrayPermission == null || arrayPermission.length <= 0
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return arrayPermission;

        try {
            activity.requestPermissions(arrayPermission, requestCode);
        } catch (Exception e) {
            // A failed request returns null, the same value as for a null or finishing activity.
            return null;
        }

        return arrayPermission;
    }


    public static void applyAppPermissions(Activity activity, int requestCode, String... permissions) {

        if (activity == null || activity.isFinishing()) return;

        // Unlike checkAndApplyAppPermissions, this requests every given permission without first
        // filtering out granted ones.
        if(permissions == null || permissions.length == 0
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        try {
            activity.requestPermissions(permissions, requestCode);
        } catch (Exception e) {

        }
    }

    /**
     * 校验应用权限
     *
     * @return 返回未申请的权限数组
     */
    private static String[] checkPermissions(Context context, String... permissions) {

        if (context == null || permissions.length == 0) return null;

        List<String> needApplyPermissionsList = new ArrayList<>();

        for (String s : permissions) {
            // The double negation skips granted permissions and keeps the rest. With a granted
            // camera permission and a denied storage permission, the array holds only the storage
            // one.
            if (!(!hasSelfPermissions(context, s))) continue;
            needApplyPermissionsList.add(s);
        }

        return needApplyPermissionsList.toArray(new String[]{});
    }

    private static boolean hasSelfPermissions(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Any exception from the check counts as not granted.
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                return false;
            }
        } else {
            return true;
        }
    }
}
