/*
 * Reports WebView page loads to BusyStatistic under the module "webview" and the WebViewActivity
 * tag. start() stores an uptime timestamp in a static field and opens a measurement. success()
 * reports the milliseconds elapsed since that timestamp, so it is only meaningful after start().
 * Both error methods report a failure carrying the URL, the description and the fixed code
 * "basic-webview-20001".
 */
package com.mivaro.mobile.ucwv.utils;

import android.os.SystemClock;

import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * WebView错误记录工具类
 *
 */
public class WebViewErrorUtil {
    private static final String DEFAULT_ERROR_CODE = "basic-webview-20001";
    /**
     * One timestamp is shared by the whole process, so a second start() before success() replaces
     * it and elapsed time counts from the latest start.
     */
    private static long mRequestTimeTLS = 0;
    public static final String BUSY_TAG_WEBVIEW = "com.mivaro.mobile.ucwv.ui.WebViewActivity";

    public static void start() {
        WebViewErrorUtil.mRequestTimeTLS = SystemClock.uptimeMillis();
        BusyStatistic.start(getModuleName(), BUSY_TAG_WEBVIEW);
    }

    public static void success() {
        // Elapsed time goes as a decimal string: start at uptime 1000 and success at 1350 reports
        // "350". Uptime does not advance during deep sleep.
        BusyStatistic.success(getModuleName(), BUSY_TAG_WEBVIEW, "", "" + (SystemClock.uptimeMillis() - WebViewErrorUtil.mRequestTimeTLS), null);
    }

    /**
     * WebView装载URL错误
     *
     * @param mWebUrl     原始URL
     * @param error_code  错误
     * @param description 错误描述
     */
    public static void onReceivedError(String mWebUrl, String error_code, String description) {
        String errorUrl = mWebUrl;
        String errorCode = "basic-webview-20001";
        String errorDescription = description;
        BusyStatistic.fail(getModuleName(), BUSY_TAG_WEBVIEW, errorUrl, errorCode, errorDescription, null);
    }

    /**
     * WebView装载URL错误
     *
     * @param mWebUrl     原始URL
     * @param error_code  错误
     * @param description 错误描述
     */
    public static void onReceivedHttpError(String mWebUrl, String error_code, String description) {
        String errorUrl = mWebUrl;
        String errorCode = "basic-webview-20001";
        String errorDescription = description;
        BusyStatistic.fail(getModuleName(), BUSY_TAG_WEBVIEW, errorUrl, errorCode, errorDescription, null);
    }

    private static String getModuleName() {
        return "webview";
    }
}
