/*
 * Stand-in for the UC WebView SDK (com.uc.webview.export, outside code no registry serves).
 * It hands on to android.webkit: wraps android.webkit.WebBackForwardList.
 */
package com.uc.webview.export;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList mList;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        mList = list;
    }

    public int getCurrentIndex() {
        return mList == null ? -1 : mList.getCurrentIndex();
    }

    public int getSize() {
        return mList == null ? 0 : mList.getSize();
    }

    public WebHistoryItem getCurrentItem() {
        return mList == null ? null : WebHistoryItem.wrap(mList.getCurrentItem());
    }

    public WebHistoryItem getItemAtIndex(int index) {
        return mList == null ? null : WebHistoryItem.wrap(mList.getItemAtIndex(index));
    }
}
