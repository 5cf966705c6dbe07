/*
 * Stand-in for the UC WebView SDK's global settings (outside code no registry serves). The
 * system WebView behind this stand-in has no UC proxy or dispatcher: the flags are only kept.
 */
package com.uc.webview.export.extension;

public class UCSettings {
    private static boolean sGlobalEnableUCProxy;
    private static boolean sEnableDispatcher;

    public static void setGlobalEnableUCProxy(boolean enable) {
        sGlobalEnableUCProxy = enable;
    }

    public static void setEnableDispatcher(boolean enable) {
        sEnableDispatcher = enable;
    }
}
