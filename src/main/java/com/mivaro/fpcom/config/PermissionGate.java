/*
 * Holds a process-wide bit mask in which a set bit disables a feature, and answers permission
 * questions by combining that mask with the platform's runtime permission check. Location queries
 * first consult the GPS bit and only then ask the Context, while the phone-state and generic
 * checks skip the mask. The mode set through setMode decides whether updateFlags replaces the mask
 * or sets and clears single bits, so setMode must run before updateFlags for the mode to take
 * effect. All state is static and unsynchronized.
 */
package com.mivaro.fpcom.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivaro.fpcom.config.ModeHolder.ServiceMode;

/**
 * 用于判断相应的权限
 */
public class PermissionGate {
    /**
     * The default 6563 has bit 128 set and bit 8 clear, so location checks start disabled and
     * package-manager access starts allowed.
     */
    private static int flags = 6563;
    private static ServiceMode mode = ServiceMode.CLIENT_SERVER;

    public static int getFlags() {
        return flags;
    }

    public static void setMode(int code) {
        mode = ServiceMode.fromCode(code);
    }
    /**
     * In SERVER_ONLY mode the argument is the whole new mask and set is ignored; otherwise it is a
     * mask of bits to set or clear.
     */
    public static void updateFlags(int newFlags, boolean set) {
        if (mode == ServiceMode.SERVER_ONLY) {
            flags = newFlags;
        } else {
            applyFlag(newFlags, set);
        }
    }

    private static void applyFlag(int mask, boolean set) {
        if (set) {
            flags = mask | flags;
        } else {
            // By De Morgan this equals flags & ~mask: with flags 6563 and mask 128 the result is
            // 6435, clearing only that bit.
            flags = ~(mask | ~flags);
        }
    }


    public static boolean hasAnyLocationPermission(Context context) {
        if (!isFlagAllowed(AccessFlagBits.ACCESS_GPS_PERMISSION_FLAG)) {
            return false;
        }
        if (hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                || hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            return true;
        }
        return false;
    }

    /**
     * Check the required permissions
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermission(context, permissions[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasAllLocationPermissions(Context context) {
        if (!isFlagAllowed(AccessFlagBits.ACCESS_GPS_PERMISSION_FLAG)) {
            return false;
        }
        return hasAllPermissions(context,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"});
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, "android.permission.READ_PHONE_STATE");
    }

    public static boolean hasFineLocationPermission(Context context) {
        if (!isFlagAllowed(AccessFlagBits.ACCESS_GPS_PERMISSION_FLAG)) {
            return false;
        }
        return hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Query the status of the specified permission
     */
    public static boolean hasPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isFlagAllowed(int flag) {
        // A zero result means no disabling bit is set; flags 6563 with flag 128 gives 128, so the
        // feature is not allowed.
        return (flag & flags) <= 0;
    }

    public static void setFlags(int newFlags) {
        flags = newFlags;
    }

    /**
     * Feature bits; a set bit in the flags disables the feature.
     */
    public class AccessFlagBits {
        public static final int ACCESS_GPS_PERMISSION_FLAG = 128;
        public static final int ACCESS_PACKAGE_MANAGER_FLAG = 8;

        public AccessFlagBits() {
        }
    }
}
