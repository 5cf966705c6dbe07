/*
 * Handles page events for an in-app web view: SSL is verified only in the production environment,
 * link clicks are logged and may be routed to a new screen, and page-load state is tracked.
 * onPageStarted records a start time that onPageFinished checks and clears, and a finish that
 * follows a recorded start, or any load error, sets a flag that stays set. Each method first asks
 * PatchProxy whether a patch supplies its result, and returns that result instead when one does.
 */
package com.mivaro.mobile.supperguide.base.webview.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.webview.ui.WebViewActivity;
import com.mivaro.mobile.ucwv.SNWebViewClient;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.uc.webview.export.WebView;

public class SuningWebViewClient extends SNWebViewClient {
    /**
     * Passed to every PatchProxy.proxy call; when it holds a patch for a method's id, that patch's
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock millis of the latest onPageStarted; zero means no recorded start, because
     * onPageFinished resets it after each finish.
     */
    private long startTime;
    /**
     * Once set to true it stays true for the life of this client, since nothing here resets it.
     */
    private boolean isStatisticed = false;

    public SuningWebViewClient(Context context, SuningWebView snWebView) {
        super(context, snWebView);
    }

    @Override
    public boolean isVerifySsl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25315, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // SSL is verified only when the environment string equals "prd"; any other value, null
        // included, gives false.
        return "prd".equals(SuningUrl.ENVIRONMENT);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap preBitmap) {
        if (PatchProxy.proxy(new Object[]{webView, url, preBitmap}, this, changeQuickRedirect, false, 25316, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageStarted(webView, url, preBitmap);
        // Recorded after the super call, so onPageFinished can tell a load it saw start from a
        // finish with no matching start.
        startTime = System.currentTimeMillis();
        mWebview.getActivity();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 25317, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SuningLog.d(this, "urlLoading url==" + url);
        SuningLog.d("~~~~~~~~~~", WebView.getCoreType() + "");
        // The base client decides first, and if it handles the URL that answer is returned
        // unchanged.
        boolean shouldOverride = super.shouldOverrideUrlLoading(webView, url);
        if (shouldOverride) {
            return shouldOverride;
        }
        Activity activity = mWebview.getActivity();
        // Only inside a WebViewActivity that reports isNotClose is the URL opened on a new web
        // view screen, with true returned so this view does not load it. Anywhere else false is
        // returned and the view loads the URL itself.
        if (activity instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) activity;
            if (webViewActivity.isNotClose()) {
                SuningIntent suningIntent = new SuningIntent(webViewActivity);
                suningIntent.toWebview(url);
                return true;
            }
        }
        return shouldOverride;
    }

    @Override
    public void onPageFinished(WebView mWebView, String url) {
        if (PatchProxy.proxy(new Object[]{mWebView, url}, this, changeQuickRedirect, false, 25318, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinished(mWebView, url);
        // The flag is set only for a finish that followed a recorded start. startTime is then
        // cleared either way, so a second finish with no new start leaves the flag unchanged.
        if (!isStatisticed && startTime != 0) {
            isStatisticed = true;
        }
        startTime = 0;
        // Passes the finished URL to the web view under the "onPageFinished" key.
        mWebview.postMessage("onPageFinished", url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 25319, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // An error sets the flag even when no start was recorded.
        if (!isStatisticed) {
            isStatisticed = true;
        }
    }

    private void statisticDuration(String url, long duration) {
    }
}
