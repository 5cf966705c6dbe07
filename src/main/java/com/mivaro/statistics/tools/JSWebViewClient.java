/*
 * Tracks page loads and load failures for the statistics pipeline. onPageStarted notifies
 * MAAService and clears pageLoaded. onPageFinished, once a network page reports full progress,
 * injects sampling settings and the measurement script once per load and sets pageLoaded, which
 * SNInstrumentation.quitWebView later reads. Network and HTTP errors become WebViewErrorData
 * records queued in HttpDataQueue. shouldInterceptRequest lets MAAService supply a response before
 * normal loading. Most callbacks add nothing until the statistics pool reports ready.
 */
package com.mivaro.statistics.tools;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.WebViewErrorData;
import com.mivaro.statistics.cache.HttpDataQueue;
import com.mivaro.statistics.config.SamplingConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

public class JSWebViewClient extends WebViewClient {
  /**
   * Keeps sn_webview.js from being injected more than once between an onPageStarted and the next
   * one.
   */
  boolean pageLoaded;
  /**
   * Set by setWebViewListener only when sampling is enabled, and copied into the chrome client's
   * bridge field there.
   */
  SNJavaScriptBridge jsBridge;
  /**
   * Reported as webviewId in every error record built here.
   */
  String webviewName;

  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    return super.shouldOverrideUrlLoading(webView, url);
  }

  public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    super.onPageStarted(webView, url, bitmap);
    // When statistics are not ready, the method returns before pageLoaded is reset, so the flag
    // keeps its previous value.
    if (!StatisticsService.getHttpPool().isStatisticsReady()) {
      return;
    }

    long time = StatsUtils.currentServerTimeMillis();
    pageLoaded = false;
    MAAService.webviewOnPageStart(url);
    TraceLog.debug("onPageStarted... time: %d, url:%s", time, url);
  }

  public void onPageFinished(WebView webView, String url) {
    super.onPageFinished(webView, url);
    if (!StatisticsService.getHttpPool().isStatisticsReady()) {
      return;
    }
    TraceLog.debug("onPageFinished... time: %d, getProgress: %d, url: %s", StatsUtils.currentServerTimeMillis(), webView.getProgress(), url);
    // Progress 100 skips partial finishes, !pageLoaded limits injection to once per load, and
    // URLUtil.isNetworkUrl limits it to http and https pages.
    if (StatsUtils.isSampleEnabled() && webView.getProgress() == 100 && !pageLoaded
        && URLUtil.isNetworkUrl(url)) {
      SamplingConfig config = StatisticsService.getHttpPool().getStatisticsConfig();
      if (config != null) {
        // Defines two page globals before sn_webview.js loads. For example, webviewLatency 3000
        // and perfPercentWebview 50 produce "javascript: var
        // _sn_webviewLatency=3000,_sn_perfpercent=50;". A null config skips this step, but the
        // script is still injected.
        webView.loadUrl("javascript: var _sn_webviewLatency=" + config.webviewLatency + ",_sn_perfpercent=" + config.perfPercentWebview + ";");
      }
      if (Build.VERSION.SDK_INT < 17) {
        webView.loadUrl(StatsUtils.getJsCodeStr(webView.getContext(), "addJavascriptInterface.js"));
      }
      webView.loadUrl(StatsUtils.getJsCodeStr(webView.getContext(), "sn_webview.js"));
      // Set only after the scripts are queued, and only when every condition above held.
      pageLoaded = true;
    }
  }

  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    TraceLog.debug("onReceivedError...errorCode: %s, description: %s, failingUrl: %s", errorCode, description, failingUrl);
    // Records are built only when the sampling config turns on webview error collection.
    if (StatisticsService.getHttpPool().isStatisticsReady() && StatisticsService.getHttpPool().getStatisticsConfig().webviewErrorSamp) {
      try {
        WebViewErrorData errorData = new WebViewErrorData();
        errorData.logTime = StatsUtils.currentTimeStamp();
        errorData.webviewId = webviewName;
        errorData.webviewKey = StatsUtils.getSysDeviceKey();
        // The reported code goes through StatsUtils.mapErrorCode, while errorDetail keeps the raw
        // WebView code next to the description.
        errorData.errorCode = String.valueOf(StatsUtils.mapErrorCode(errorCode));
        errorData.errorName = description;
        errorData.errorDetail = "错误码:" + errorCode + ", 错误名称:" + description;
        errorData.pageName = webView.getContext().getClass().getCanonicalName();
        errorData.pageUrl = failingUrl;
        // The record is queued only when StatsUtils.shouldReportError returns false.
        if (!StatsUtils.shouldReportError(errorData)) {
          HttpDataQueue.addWebViewError(errorData);
        }
      } catch (Exception thr) {
        // Failures while building the record are logged, so the super call below still runs.
        TraceLog.logThrowableWithTag("JSWebViewClient onReceiveError happen Exception: ", thr);
      }

    }
    super.onReceivedError(webView, errorCode, description, failingUrl);
  }

  public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

    // The response getters used here require API 23, so older versions only defer to the
    // superclass.
    if (Build.VERSION.SDK_INT < 23) {
      super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
      return;
    }
    if (StatisticsService.getHttpPool().isStatisticsReady() && StatisticsService.getHttpPool().getStatisticsConfig().webviewErrorSamp) {
      try {
        String errorType = "page";
        String resourceType = "";
        String resourceUrl = "";
        String failingUrl = webResourceRequest.getUrl().toString();
        String primaryUrl = webView.getOriginalUrl();
        if (primaryUrl != null) {
          String url = webView.getUrl();
          if (url == null || url.equals(failingUrl) || webView.getOriginalUrl().equals(failingUrl)) {
            errorType = "page";
            resourceType = "";
          } else {
            errorType = "resource";
            resourceUrl = failingUrl;
            resourceType = StatsUtils.getFileType(StatsUtils.reMakeUrl(failingUrl));
          }
        }
        WebViewErrorData errorData = new WebViewErrorData();
        errorData.logTime = StatsUtils.currentTimeStamp();
        errorData.webviewId = webviewName;
        errorData.webviewKey = StatsUtils.getSysDeviceKey();
        errorData.pageUrl = webView.getUrl();
        errorData.pageName = webView.getContext().getClass().getCanonicalName();
        errorData.method = webResourceRequest.getMethod();
        JSONObject requestHeads = new JSONObject(webResourceRequest.getRequestHeaders());
        errorData.reqHeaders = requestHeads.toString();
        JSONObject respHeaders = new JSONObject(webResourceResponse.getResponseHeaders());

        errorData.respHeaders = respHeaders.toString();
        errorData.statusCode = String.valueOf(webResourceResponse.getStatusCode());
        errorData.errorName = webResourceResponse.getReasonPhrase();
        errorData.mimeType = webResourceResponse.getMimeType();
        errorData.errorType = errorType;
        errorData.resourceType = resourceType;
        // The resource URL is only filled when a file type was found, so a resource error with an
        // empty type reports "".
        errorData.resourceUrl = !TextUtils.isEmpty(resourceType) ? StatsUtils.reMakeUrl(resourceUrl) : "";
        int len = 0;
        try {
          // len is the stream's available() count, meaning the bytes readable without blocking,
          // and it stays 0 when there is no stream or reading fails.
          InputStream input = webResourceResponse.getData();
          if (input != null)
            len = input.available();
        } catch (IOException e) {
          TraceLog.error("JSWebViewClient get http content length happen exception: "+e);
        }
        errorData.contentLength = String.valueOf(len);

        if(!StatsUtils.shouldReportError(errorData)){
          HttpDataQueue.addWebViewError(errorData);
        }
      } catch (Exception e) {
        // Any failure, such as building headers from the request or response maps, is logged and
        // does not block the super call.
        TraceLog.error("JSWebViewClient onReceiveHttpError happen Exception: " + e);
      }
    }
    super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
  }

  public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
    // This overload receives WebResourceRequest, which exists from API 21.
    if (Build.VERSION.SDK_INT < 21) {
      return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    try {

      String url = webResourceRequest.getUrl().toString();
      String method = webResourceRequest.getMethod();
      Map<String, String> reqHeaders = webResourceRequest.getRequestHeaders();
      // A non-null response from MAAService replaces the normal fetch. Null, or any exception,
      // which is silently dropped, falls through to the default loading.
      WebResourceResponse webResourceResponse = MAAService.webivewInterceptRequest(url,method,reqHeaders);
      if (webResourceResponse != null) {
        return webResourceResponse;
      }
    } catch (Exception e) {}
    return super.shouldInterceptRequest(webView, webResourceRequest);
  }



}
