/*
 * Keeps deprecated statistics entry points whose bodies are empty, so calls to start, success or
 * fail compile and return without recording anything.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public class SnStatisticUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    public static void start(String emodule) {
    }

    @Deprecated
    public static void success(String emodule, long ecost) {
    }

    @Deprecated
    public static void fail(String emodule, String eif, String eerrcode, String eerrdetail) {
    }

    @Deprecated
    private static void base(String estatus, String emodule, long ecost, String eif, String eerrcode,
                             String eerrdetail, String erouterip) {
    }
}
