/*
 * WebView client that feeds page-load events, measurement scripts and loading errors into the
 * statistics pipeline. init enables JavaScript and attaches an SNJavaScriptBridge; onPageStarted
 * and onPageFinished bracket each load, with pageLoadFinished keeping the scripts to one injection
 * per load. Both error callbacks turn failures into WebViewErrorData for HttpDataQueue when error
 * sampling is on, and on API 21 and above shouldInterceptRequest lets MAAService answer requests.
 * Page and error handling is skipped until the HTTP pool reports statistics ready.
 */
package com.mivaro.statistics.tools;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.WebViewErrorData;
import com.mivaro.statistics.cache.HttpDataQueue;
import com.mivaro.statistics.config.SamplingConfig;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class JSUCWebViewClient extends WebViewClient {
    /**
     * Reset on each page start and set once the scripts are injected, so repeated onPageFinished
     * calls for one load inject them only once.
     */
    private boolean pageLoadFinished;
    /**
     * Created by init only when sampling is enabled; otherwise stays null.
     */
    private SNJavaScriptBridge bridge;
    private String webViewId;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Returning early here also leaves pageLoadFinished unchanged from the previous load.
        if (!StatisticsService.getHttpPool().isStatisticsReady()) {
            return;
        }
        long startTime = StatsUtils.currentServerTimeMillis();
        pageLoadFinished = false;

        MAAService.webviewOnPageStart(url);
        TraceLog.debug("onPageStarted...time: %d, url :%s", startTime, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!StatisticsService.getHttpPool().isStatisticsReady()) {
            return;
        }

        TraceLog.debug("onPageFinished... time: %d, getProgress: %d, url: %s", StatsUtils.currentServerTimeMillis(), view.getProgress(), url);

        // 执行一次
        if (StatsUtils.isSampleEnabled() && view.getProgress() == 100 && !pageLoadFinished && URLUtil.isNetworkUrl(url)) {
            SamplingConfig config = StatisticsService.getHttpPool().getStatisticsConfig();
            if (config != null) {
                // These globals are set before sn_webview.js loads; e.g. webviewLatency 3000 and
                // perfPercentWebview 50 give "javascript: var
                // _sn_webviewLatency=3000,_sn_perfpercent=50;". With no config the scripts are
                // still injected without them.
                view.loadUrl("javascript: " +
                        "var _sn_webviewLatency=" + config.webviewLatency + "," +
                        "_sn_perfpercent=" + config.perfPercentWebview + ";");
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.loadUrl(StatsUtils.getJsCodeStr(view.getContext(), "addJavascriptInterface.js"));
            }
            view.loadUrl(StatsUtils.getJsCodeStr(view.getContext(), "sn_webview.js"));
            pageLoadFinished = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // 采集web网络错误
        if (StatisticsService.getHttpPool().isStatisticsReady()
                && StatisticsService.getHttpPool().getStatisticsConfig().webviewErrorSamp) {
            try {
                WebViewErrorData data = new WebViewErrorData();
                data.logTime = StatsUtils.currentTimeStamp();
                data.webviewId = webViewId;
                data.webviewKey = StatsUtils.getSysDeviceKey();
                // errorCode holds the mapped code while errorDetail keeps the raw code and
                // description.
                data.errorCode = String.valueOf(StatsUtils.mapErrorCode(error.getErrorCode()));
                data.errorName = error.getDescription().toString();
                data.errorDetail = "错误码:" + error.getErrorCode() + ", 错误名称:" + error.getDescription().toString();
                data.pageName = view.getContext().getClass().getCanonicalName();
                data.pageUrl = request.getUrl().toString();

                // The error is queued only when shouldReportError returns false; super is called
                // afterwards either way, even after an exception is logged.
                if (!StatsUtils.shouldReportError(data)) {
                    HttpDataQueue.addWebViewError(data);
                }
            } catch (Exception ex) {
                TraceLog.error("JSUCWebViewClient onReceiveError happen Exception: " + ex);
            }
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // 采集web网络错误
        if (StatisticsService.getHttpPool().isStatisticsReady()
                && StatisticsService.getHttpPool().getStatisticsConfig().webviewErrorSamp) {
            try {
                // 错误类型：页面的错误还是资源的错误
                String errorType = "";
                // 资源类型
                String resourceType = "";

                String url = request.getUrl().toString();
                String origUrl = view.getOriginalUrl();
                // A request counts as a page error when either page URL is unknown or it equals
                // the current or original URL; otherwise it is a subresource the page loads, typed
                // by StatsUtils.getFileType on StatsUtils.reMakeUrl(url).
                if (origUrl == null || view.getUrl() == null || view.getUrl().equals(url) || view.getOriginalUrl().equals(url)) {
                    // 页面错误
                    errorType = "page";
                } else {
                    // 资源错误
                    errorType = "resource";
                    resourceType = StatsUtils.getFileType(StatsUtils.reMakeUrl(url));
                }

                WebViewErrorData data = new WebViewErrorData();
                data.logTime = StatsUtils.currentTimeStamp();
                data.webviewId = webViewId;
                data.webviewKey = StatsUtils.getSysDeviceKey();
                // Holds the view's current URL, not the failing request's URL, which goes to
                // resourceUrl for resource errors.
                data.pageUrl = view.getUrl();
                data.pageName = view.getContext().getClass().getCanonicalName();
                data.method = request.getMethod();
                data.reqHeaders = new JSONObject(request.getRequestHeaders()).toString();
                data.respHeaders = new JSONObject(errorResponse.getResponseHeaders()).toString();
                data.statusCode = String.valueOf(errorResponse.getStatusCode());
                data.errorName = errorResponse.getReasonPhrase();
                data.mimeType = errorResponse.getMimeType();
                data.errorType = errorType;
                data.resourceType = resourceType;
                // 资源URL
                data.resourceUrl = TextUtils.isEmpty(resourceType) ? "" : StatsUtils.reMakeUrl(url);
                int contentLength = 0;
                try {
                    InputStream inputStream = errorResponse.getData();
                    if (inputStream != null) {
                        // available() gives the bytes readable without blocking; the count stays 0
                        // when there is no stream or it throws.
                        contentLength = inputStream.available();
                    }
                } catch (IOException ex) {
                    TraceLog.error("JSUCWebViewClient get http content length happen exception: " + ex);
                }
                data.contentLength = String.valueOf(contentLength);
                if (!StatsUtils.shouldReportError(data)) {
                    HttpDataQueue.addWebViewError(data);
                }
            } catch (Exception ex) {
                TraceLog.error("JSUCWebViewClient onReceiveHttpError happen Exception: " + ex);
            }
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    protected void init(WebView webView, String webViewId) {
        // Stored before the sampling check so error records carry the id even when no bridge is
        // installed.
        this.webViewId = webViewId;
        if (!StatsUtils.isSampleEnabled()) {
            TraceLog.debug("No need collect webview, so not execute init");
            return;
        }
        try {
            //启用Web内容显示
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            bridge = new SNJavaScriptBridge(webViewId);
            // On API 17 and above the bridge is exposed as snJsBridge; below that the chrome
            // client's onJsPrompt carries the same calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //暴露接口仅在4.2及以上版本使用，更低版本改用onJsPrompt
                webView.addJavascriptInterface(bridge, "snJsBridge");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Removes these three named interfaces from the page's JavaScript scope on API 11
                // and above.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        } catch (Exception e) {
            TraceLog.error("JSUcWebViewClient init failure, " + e.getMessage());
        }
    }

    public boolean isPageLoadFinished() {
        return pageLoadFinished;
    }

    public SNJavaScriptBridge getBridge() {
        return bridge;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        WebResourceResponse response = null;
        // Before API 21 the request is left to the superclass without consulting MAAService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return super.shouldInterceptRequest(webView, request);
        }
        try {
            android.webkit.WebResourceResponse sysResponse = MAAService.webivewInterceptRequest(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            if (sysResponse != null) {
                // Copies MIME type, encoding, body stream, headers, status code and reason phrase
                // from the platform response into the library's own response type.
                response = new WebResourceResponse(sysResponse.getMimeType(),
                        sysResponse.getEncoding(), sysResponse.getData());
                response.setResponseHeaders(sysResponse.getResponseHeaders());
                response.setStatusCodeAndReasonPhrase(sysResponse.getStatusCode(), sysResponse.getReasonPhrase());
                return response;
            }
        } catch (Exception ex) {
        }

        // Reached when MAAService returns null or any step throws, so the WebView loads the
        // request normally.
        return super.shouldInterceptRequest(webView, request);
    }
}
