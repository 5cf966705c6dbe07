/*
 * Lets page JavaScript set or update the title of the WebViewActivity that hosts a SuningWebView.
 * Each public method carries both the platform and the UC JavascriptInterface annotations so
 * either engine can expose it. Each logs the value and posts the work to the main thread through
 * MainThreadUtil, since platform bridge calls run on a background thread. On the main thread the
 * private helpers find the hosting activity through getWebViewActivity and forward the title,
 * dropping it when the view is gone, destroyed, hosted elsewhere or finishing.
 */
package com.mivaro.mobile.ucwv.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

public class SNJSBridge {
    private static final String TAG = "SNJSBridge";
    public static final String JS_INTERFACE_NAME = "SNEBuyJSBridge";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only read in getWebViewActivity; if null, every title call ends as a no-op.
     */
    private SuningWebView mWebView;

    public SNJSBridge(SuningWebView webView) {
        this.mWebView = webView;
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void setNewPageTitleByPass(final String newPageTitle) {
        // When a Robust hot patch claims this method, the patch's result is used and the body
        // below is skipped; the same check opens every method here.
        if (PatchProxy.proxy(new Object[]{newPageTitle}, this, changeQuickRedirect, false, 32116, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, " newPageTitle = " + newPageTitle);
        // The title is captured as final so the Runnable can apply it later on the main thread;
        // the call returns to script before the title changes.
        MainThreadUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32123, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SNJSBridge.this.setStatisticsPageTitle(newPageTitle);
            }
        });
    }

    /**
     * Same path as setNewPageTitleByPass under a second script-facing name; both end in the
     * activity's setNewPageTitleByPass.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void setH5PageTitle(final String newPageTitle) {
        if (PatchProxy.proxy(new Object[]{newPageTitle}, this, changeQuickRedirect, false, 32117, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, " setH5PageTitle = " + newPageTitle);
        MainThreadUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32124, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SNJSBridge.this.setStatisticsPageTitle(newPageTitle);
            }
        });
    }

    /**
     * Runs on the main thread; the isFinishing check keeps a title from a late script call out of
     * an activity that is closing.
     */
    private void setStatisticsPageTitle(String newPageTitle) {
        if (PatchProxy.proxy(new Object[]{newPageTitle}, this, changeQuickRedirect, false, 32118, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        WebViewActivity webViewActivity = getWebViewActivity();
        if(webViewActivity != null && !webViewActivity.isFinishing()) {
            webViewActivity.setNewPageTitleByPass(newPageTitle);
        }
    }

    /**
     * Follows the same main-thread path but ends in the activity's updatePageTitle instead of
     * setNewPageTitleByPass.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void updatePageTitle(final String updateTitle) {
        if (PatchProxy.proxy(new Object[]{updateTitle}, this, changeQuickRedirect, false, 32119, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, " updatePageTitle = " + updateTitle);
        MainThreadUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32125, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SNJSBridge.this.updateStatisticsPageTitle(updateTitle);
            }
        });
    }

    /**
     * Second script-facing name for updatePageTitle, taking the same main-thread path.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void updateH5PageTitle(final String updateTitle) {
        if (PatchProxy.proxy(new Object[]{updateTitle}, this, changeQuickRedirect, false, 32120, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, " updateH5PageTitle = " + updateTitle);
        MainThreadUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32126, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SNJSBridge.this.updateStatisticsPageTitle(updateTitle);
            }
        });
    }

    /**
     * Same guards as setStatisticsPageTitle; a null or finishing activity drops the update
     * silently.
     */
    private void updateStatisticsPageTitle(String updateTitle) {
        if (PatchProxy.proxy(new Object[]{updateTitle}, this, changeQuickRedirect, false, 32121, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        WebViewActivity webViewActivity = getWebViewActivity();
        if(webViewActivity != null && !webViewActivity.isFinishing() && webViewActivity instanceof WebViewActivity) {
            webViewActivity.updatePageTitle(updateTitle);
        }
    }

    /**
     * Returns null in three cases: no web view, a destroyed web view, or a host activity that is
     * missing or not a WebViewActivity.
     */
    private WebViewActivity getWebViewActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32122, new Class[0], WebViewActivity.class);
        if (result.isSupported) {
            return (WebViewActivity) result.result;
        }
        Activity activity = null;
        // When the view is null or destroyed this branch is skipped and activity stays null, so
        // the cast below yields null rather than throwing.
        if(this.mWebView != null && !this.mWebView.hasDestroyed()) {
            activity = this.mWebView.getActivity();
            if(activity == null || !(activity instanceof WebViewActivity)) {
                return null;
            }
        }
        return (WebViewActivity) activity;
    }
}
