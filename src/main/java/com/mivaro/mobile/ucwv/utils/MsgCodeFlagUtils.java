/*
 * Holds one static boolean, false until setIsNotCheckClipboard changes it, which every caller in
 * the process reads and writes.
 */
package com.mivaro.mobile.ucwv.utils;

import com.meituan.robust.ChangeQuickRedirect;

public class MsgCodeFlagUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean mIsNotCheckClipboard = false;

    public static boolean isNotCheckClipboard() {
        return mIsNotCheckClipboard;
    }

    public static void setIsNotCheckClipboard(boolean isNotCheckClipboard) {
        mIsNotCheckClipboard = isNotCheckClipboard;
    }
}
