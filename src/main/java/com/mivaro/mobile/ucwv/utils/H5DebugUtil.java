/*
 * Rewrites a URL to plain http when logging is enabled and the URL ends with httpOnly=1; otherwise
 * the URL is returned unchanged.
 */
package com.mivaro.mobile.ucwv.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.URL;

public class H5DebugUtil {
    /**
     * http
     */
    private static final String HTTP_PROTOCOL = "http";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String performHttpsUrl(String url) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32562, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (SuningLog.logEnabled) {
            try {
                if (url.endsWith("httpOnly=1")) {
                    URL loadURL = new URL(url);
                    String protocol = loadURL.getProtocol();
                    url = HTTP_PROTOCOL + url.substring(protocol.length());
                }
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }
        return url;
    }
}
