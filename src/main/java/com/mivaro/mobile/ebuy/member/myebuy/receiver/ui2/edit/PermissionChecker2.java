/*
 * Requests audio recording and external storage write permissions through SNPermissionHelper.
 * GrantCallback.onGranted is called only when the result list is non-empty and every entry in it
 * is granted. requestPermissions starts the check, and the helper's result callback hands off to
 * checkGranted, which returns silently on any denial.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.Manifest;
import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;

import java.util.List;

public class PermissionChecker2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SNPermissionHelper permissionHelper;

    public PermissionChecker2(Activity activity) {
        this.permissionHelper = new SNPermissionHelper(activity);
    }

    /**
     * source goes to the helper unchanged. An exception thrown while starting the check is caught,
     * and the caller then gets no callback.
     */
    public void requestPermissions(int source, GrantCallback callback) {
        if (PatchProxy.proxy(new Object[]{source, callback}, this, changeQuickRedirect, false, 5762, new Class[]{int.class, GrantCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            permissionHelper.startCheckPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 24, source, new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> permissions) {
                    if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 5763, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    checkGranted(permissions, callback);
                }

                @Override
                public void onDialogAgreeResult(boolean isAgree) {

                }
            });
        } catch (Exception e) {
        }
    }

    private void checkGranted(List<PermissionResultModel> permissions, GrantCallback callback) {
        if (PatchProxy.proxy(new Object[]{permissions, callback}, this, changeQuickRedirect, false, 5761, new Class[]{List.class, GrantCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty result is treated as not granted, so no callback is made.
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        final int size = permissions.size();
        for (int i = 0; i < size; i++) {
            // The first denied entry stops the loop: a result of [granted, denied] never reaches
            // onGranted.
            if (!permissions.get(i).isGrant()) {
                return;
            }
        }
        callback.onGranted();
    }

    @FunctionalInterface
    public interface GrantCallback {
        void onGranted();
    }
}
