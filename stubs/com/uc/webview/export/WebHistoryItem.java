/*
 * Stand-in for the UC WebView SDK (com.uc.webview.export, outside code no registry serves).
 * It hands on to android.webkit: wraps android.webkit.WebHistoryItem.
 */
package com.uc.webview.export;

public class WebHistoryItem {
    private final android.webkit.WebHistoryItem mItem;

    private WebHistoryItem(android.webkit.WebHistoryItem item) {
        mItem = item;
    }

    static WebHistoryItem wrap(android.webkit.WebHistoryItem item) {
        return item == null ? null : new WebHistoryItem(item);
    }

    public String getUrl() {
        return mItem.getUrl();
    }

    public String getOriginalUrl() {
        return mItem.getOriginalUrl();
    }

    public String getTitle() {
        return mItem.getTitle();
    }
}
