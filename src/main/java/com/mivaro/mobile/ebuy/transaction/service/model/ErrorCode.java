/*
 * Maps a failed request, given as an error type and an HTTP status code, to a user-facing message
 * that ends in a bracketed code. A static map filled at class load holds the messages.
 * getErrorMessage picks a key, appends the status code in the 4XX case, and falls back to a fixed
 * default when the lookup yields nothing. Both methods first offer the call to PatchProxy and
 * return early if it reports the call supported.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ErrorCode {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared above the static block on purpose: static initializers run in textual order, so the
     * map must exist before initErrorCodeMap fills it.
     */
    private static HashMap<String, String> mErrorMaps = new HashMap<>();
    private static final String SYS_ERROR_PARSER = "1";
    private static final String SYS_ERROR_TIMEOUT = "2";
    private static final String SYS_ERROR_NO_NET = "4";
    private static final String SYS_ERROR_5XX = "5XX";
    private static final String SYS_ERROR_404 = "404";
    private static final String SYS_ERROR_4XX = "4XX";
    private static final String SYS_ERROR_LOCAL = "-1";

    static {
        initErrorCodeMap();
    }

    private static void initErrorCodeMap() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mErrorMaps.put(SYS_ERROR_TIMEOUT, "网络不太给力哦，请稍后再试(B001)");
        mErrorMaps.put(SYS_ERROR_NO_NET, "网络不太给力哦，检查网络后再试吧（B1001）");
        mErrorMaps.put(SYS_ERROR_4XX, "当前访问人数过多，请您稍后再试（B1");
        mErrorMaps.put(SYS_ERROR_404, "抱歉，系统出了一点小问题，请您稍后再试（B1404）");
        mErrorMaps.put(SYS_ERROR_5XX, "抱歉，系统出了一点小问题，请您稍后再试（B1500）");
        mErrorMaps.put(SYS_ERROR_PARSER, "抱歉，系统出了一点小问题，请您稍后再试（B1600）");
        //未知错误
        mErrorMaps.put(SYS_ERROR_LOCAL, "小苏出了一点问题，请稍后再试（AB100）");
    }

    public static String getErrorMessage(int statusCode, int errorType) {
        String errMessage;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(statusCode), new Integer(errorType)}, null, changeQuickRedirect, true, 9710, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Error types are checked before status codes, so errorType 2 with status 404 yields the
        // timeout message.
        if (errorType == 1) {
            errMessage = mErrorMaps.get(SYS_ERROR_PARSER);
        } else if (errorType == 4) {
            errMessage = mErrorMaps.get(SYS_ERROR_NO_NET);
        } else if (errorType == 2) {
            errMessage = mErrorMaps.get(SYS_ERROR_TIMEOUT);
        } else if (statusCode == 404) {
            errMessage = mErrorMaps.get(SYS_ERROR_404);
        } else if (statusCode >= 400 && statusCode < 500) {
            // the 4XX message is completed with the status code
            String prefix = mErrorMaps.get(SYS_ERROR_4XX);
            // For status 403 this gives the stored prefix plus "403）", which closes the bracket
            // the prefix leaves open.
            errMessage = prefix + statusCode + "）";
        } else if (statusCode < 500 || statusCode >= 600) {
            errMessage = mErrorMaps.get(SYS_ERROR_LOCAL);
        } else {
            errMessage = mErrorMaps.get(SYS_ERROR_5XX);
        }
        // Covers a null or empty lookup, such as a key that was never put, by returning the same
        // text as the local entry.
        if (TextUtils.isEmpty(errMessage)) {
            errMessage = "小苏出了一点问题，请稍后再试（AB100）";
        }
        return errMessage;
    }
}
