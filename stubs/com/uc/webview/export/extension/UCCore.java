/*
 * Stand-in for the UC WebView SDK's core loader (outside code no registry serves). The UC
 * engine is a native browser core and is not rebuilt: setup() runs on the system WebView, and
 * update() downloads no core.
 */
package com.uc.webview.export.extension;

import android.content.Context;

import com.uc.webview.export.utility.SetupTask;

import java.util.concurrent.Callable;

public class UCCore {
    private static boolean sPrintLog;
    private static final StringBuilder sParams = new StringBuilder();

    public static void setPrintLog(boolean printLog) {
        sPrintLog = printLog;
    }

    /**
     * Engine parameters such as "swv=true"; kept for the engine, which this stand-in does not load.
     */
    public static synchronized void setParam(String param) {
        if (sParams.length() > 0) {
            sParams.append(';');
        }
        sParams.append(param);
    }

    public static SetupTask setup(String key, Object value) {
        return new SetupTask().setup(key, value);
    }

    /**
     * Would fetch a newer engine archive from url when shouldDownload allows it; no engine is
     * fetched here.
     */
    public static void update(Context context, String url, Callable<Boolean> shouldDownload) {
    }
}
