/*
 * Checks a list of permission results and reports whether every entry was granted, treating a null
 * or empty list as not granted.
 */
package com.mivaro.mobile.ucwv.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.permission.PermissionResultModel;

import java.util.List;

public class FileChooserUtil {


    //一级模块代码 WEB webview  10000
    public static final int MODULE_CODE_WEBVIEW = 10000;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isAllGranted(List<PermissionResultModel> tmpList) {
        // When PatchProxy reports isSupported, its result is returned and the check below is
        // skipped.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{tmpList}, null, changeQuickRedirect, true, 32520, new Class[]{List.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        if (tmpList == null || tmpList.isEmpty()) {
            return false;
        }
        boolean result = true;
        int size = tmpList.size();
        for (int i = 0; i < size; i++) {
            // The && short-circuits, so once one entry is denied, isGrant is not called on the
            // remaining entries.
            result = result && tmpList.get(i).isGrant();
        }
        return result;
    }
}
