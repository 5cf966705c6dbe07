/*
 * Emptiness checks for a List and a JSONArray, where null counts as empty; each check first
 * consults the Robust PatchProxy.
 */
package com.mivaro.mobile.foldingscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;

public class FSListUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNotEmpty(List list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 17715, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (null == list) {
            return false;
        } else {
            return !list.isEmpty();
        }
    }

    public static boolean isNotEmpty(JSONArray array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 17716, new Class[]{JSONArray.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (null == array) {
            return false;
        } else {
            // A null array or one of zero length gives false.
            return array.length() > 0;
        }
    }
}
