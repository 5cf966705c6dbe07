/*
 * Hooks UC-kernel WebViews into the statistics SDK. The loadUrl variants set a proxy through
 * MAAService when statistics are ready and load the URL in every case. setWebViewListener installs
 * the SDK's client pair with one shared bridge and registers the view. quitWebView may ask a
 * finished page to run its quitWebView script, then unregisters the view.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.StatisticsService;
import com.uc.webview.export.WebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * UC内核WebView的监控入口
 *
 */
public class SNUcInstrument {

    /**
     * Weak keys let an entry disappear once its WebView is garbage collected, even if quitWebView
     * is never called.
     */
    public static WeakHashMap<WebView, JSUCWebViewClient> mWebViewClientList = new WeakHashMap<WebView, JSUCWebViewClient>();

    public static void loadUrl(WebView webView, String url) {
        if (StatisticsService.getHttpPool().isStatisticsReady()) {
            MAAService.setProxyForWebView(webView, url);
        }
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> extraHeaders) {
        if (StatisticsService.getHttpPool().isStatisticsReady()) {
            MAAService.setProxyForWebView(webView, url);
        }
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * Missing clients are replaced by defaults and a missing name by an id taken from the view.
     * init runs before the client's bridge is read and handed to the chrome client. Views are
     * registered only when statistics are ready, so quitWebView finds nothing for views set up
     * earlier.
     */
    public static WebView setWebViewListener(WebView webView, String webviewName, JSUCWebViewClient webViewClient, JSUCWebChromeClient webChromeClient) {
        if (webView == null) return webView;
        if (TextUtils.isEmpty(webviewName)) webviewName = StatsUtils.getWebViewId(webView);
        webViewClient = webViewClient == null ? new JSUCWebViewClient() : webViewClient;
        webChromeClient = webChromeClient == null ? new JSUCWebChromeClient() : webChromeClient;
        webViewClient.init(webView, webviewName);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webChromeClient.setBridge(webViewClient.getBridge());
        if (StatisticsService.getHttpPool().isStatisticsReady()) {
            synchronized (mWebViewClientList) {
                mWebViewClientList.put(webView, webViewClient);
            }
        }
        return webView;
    }

    public static void quitWebView(WebView webView) {
        if (!StatisticsService.getHttpPool().isStatisticsReady()) return;
        JSUCWebViewClient mWebViewClient = mWebViewClientList.get(webView);
        if (mWebViewClient != null) {
            // The script runs only when sampling is on and the client reports the page finished;
            // the typeof guard skips pages that define no quitWebView function.
            if (StatsUtils.isSampleEnabled()) {
                if (mWebViewClient.isPageLoadFinished()) {
                    webView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
                }
            }
            synchronized (mWebViewClientList) {
                mWebViewClientList.remove(webView);
            }
        }
    }
}
