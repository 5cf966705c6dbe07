/*
 * Stand-in for the UC WebView SDK (com.uc.webview.export, outside code no registry serves).
 * It hands on to android.webkit: wraps android.webkit.JsResult.
 */
package com.uc.webview.export;

public class JsResult {
    private final android.webkit.JsResult mResult;

    public JsResult(android.webkit.JsResult result) {
        mResult = result;
    }

    public final void cancel() {
        if (mResult != null) {
            mResult.cancel();
        }
    }

    public final void confirm() {
        if (mResult != null) {
            mResult.confirm();
        }
    }
}
