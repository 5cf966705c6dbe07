/*
 * Stand-in for the UC WebView SDK (com.uc.webview.export, outside code no registry serves).
 * It hands on to android.webkit: a download started from a page.
 */
package com.uc.webview.export;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
