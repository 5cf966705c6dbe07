/*
 * Formats a message-count string for display, capping anything longer than two characters at
 * "99+".
 */
package com.mivaro.mobile.ucwv.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageNumUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMessageNum(String msgNum) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{msgNum}, null, changeQuickRedirect, true, 32563, new Class[]{String.class}, String.class);
        if(patchResult.isSupported){
            return (String) patchResult.result;
        }

        // Null and empty input both give an empty string.
        if (TextUtils.isEmpty(msgNum)) {
            return "";
        }

        // The cap goes by length, not value: "99" passes through, while "100" or "007" become
        // "99+".
        if (msgNum.length() > 2) {
            return "99+";
        } else {
            return msgNum;
        }
    }
}
