/*
 * Replaces every "+" in a string with a fixed placeholder token and turns null or empty input into
 * an empty string; a loaded PatchProxy patch can override the result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 将"+"号替换为约定的占位串
 */

public class PlusEncoder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encodePlus(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5410, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.replace("+", "z1n1k03");
    }

}
