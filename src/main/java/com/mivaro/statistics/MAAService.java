/*
 * Wraps the MAAApi acceleration layer behind static helpers: configMaa sets MAA's global
 * configuration, and the other methods ask MAAApi how to handle a URL and hand back a proxy, a
 * connection or an OkHttp Call. Each URL is classed by getMaaSpeedUp as WHITE_FAST, WHITE_NFAST or
 * WHITE_DEFAULT, and that class is written to the request's HttpInformationEntry as its MaaFast
 * value. newCall uses the same class to send a request through CronetUtil or through the plain
 * OkHttpClient. The deprecated methods with empty bodies do nothing.
 */
package com.mivaro.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.squareup.okhttp.OkUrlFactory;
import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAApi;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.stat.MaaStat;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.CronetUtil;
import com.mivaro.statistics.utils.DeviceUtils2;
import com.uc.webview.export.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MAAService {
    /**
     * Values of a URL's speed-up class as getMaaSpeedUp returns it; they are stored on
     * HttpInformationEntry via setMaaFast, and newCall routes on them.
     */
    public static final int WHITE_FAST = 1;
    public static final int WHITE_NFAST = 0;
    public static final int WHITE_DEFAULT = -1;

    /**
     * Instances are never needed, because every member is static.
     */
    private MAAService() {
        super();
    }

    /**
     * Does nothing unless maaKey is non-empty and at least one of isHttpFastest or isHttpsFastest
     * is set; isDnsFastest alone does not enable MAA. A throwable from any step is logged and
     * swallowed, so the steps before it stay applied.
     */
    static void configMaa(Context context, CloudytraceStatisticsProcessor.Build config) {
        if (context == null || config == null) {
            TraceLog.errorWithTag("MAAService", "context or config is null");
            return;
        }
        if (!TextUtils.isEmpty(config.maaKey)
                && (config.isHttpFastest || config.isHttpsFastest)) {
            try {
                CronetUtil.initCronetEngine();
                MAAGlobal.setProxyParameter(config.proxyParameter);
                MAAGlobal.setProxyOrEncrypt(config.encrypt);
                // The user id is read from local storage under "userId", with an empty string as
                // the default.
                MAAApi.setUserId(StatisticsService.getHttpPool().getLocalStorage().get("userId", ""));
                GlobalContext.setExtraInfo("4.1.5-okhttp310-maa", DeviceUtils2.getDeviceId2(context));
                GlobalContext.setContext(context, TraceLog.isDebug(), config.isDnsFastest,
                        config.isHttpFastest, config.isHttpsFastest, config.maaKey);
                TraceLog.verboseWithTag("MAAService", "启用MAA加速");
            } catch (Throwable e) {
                TraceLog.logThrowable(e);
            }
        }
    }

    public static Proxy getMaaProxy(URI uri) {
        return MAAApi.getMaaProxy(uri);
    }

    public static boolean isMAAUse() {
        return MAAApi.isMAAUse();
    }

    public static int getMaaSpeedUp(URL url) {
        return MAAApi.getMaaSpeedUp(url);
    }

    /**
     * 参数无作用
     * @deprecated
     */
    @Deprecated
    public static void networkChange(String newNetType) {
        // no op
    }

    /**
     * 参数无作用
     * @deprecated
     */
    @Deprecated
    static void setWebViewFaster(boolean isFaster) {
        // no op
    }

    @Deprecated
    public static void setProxyForWebView(WebView webView, String url) {
        // no op
    }

    @Deprecated
    public static void setProxyForWebView(android.webkit.WebView webView, String url) {
        // no op
    }

    /**
     * 参数无作用
     * @deprecated
     */
    @Deprecated
    public static void tryCheckHttpMaaByException(HttpInformationEntry info) {
        // no op
    }

    /**
     * 只会修改MaaFast=0 or 1
     */
    public static void setMaaFastByProxy(HttpInformationEntry info, boolean isMaaProxy) {
        // Writes only 1 or 0, never WHITE_DEFAULT.
        info.setMaaFast(isMaaProxy ? 1 : 0);
    }

    /**
     * 参数无作用
     * @deprecated
     */
    @Deprecated
    public static void setNetworkType(String netType) {
        // no op
    }

    public static URLConnection getURLConnectionByMaa(URL url, Proxy proxy,
            HttpInformationEntry info) throws IOException {
        // 如果要上网络代理,直接禁止MAAProxy
        int type = proxy != null ? WHITE_DEFAULT : getMaaSpeedUp(url);
        // The class is recorded before the connection is opened, so info keeps it even when
        // opening throws IOException. With a non-null proxy, info gets -1 and MAAApi receives -1.
        if (info != null) {
            info.setMaaFast(type);
        }
        return MAAApi.getURLConnectionByMaa(url, proxy, type);
    }

    @Deprecated
    public static HttpURLConnection getURLConnectionByMaa(OkUrlFactory factory, URL url,
            HttpInformationEntry info) {
        // Ignores info and opens through OkUrlFactory, so no MAA class is recorded.
        return factory.open(url);
    }

    public static void pause() {
        MAAApi.pause();
    }

    public static void resume() {
        MAAApi.resume();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        // With isCronetOnly false, a Call is returned on every path.
        return newCall(client, request, false);
    }

    /**
     * With isCronetOnly true, the result is null when MAA is off or the URL's class is neither 1
     * nor 0. A class-0 URL still gets a plain OkHttp call, even when isCronetOnly is true.
     */
    public static Call newCall(OkHttpClient client, Request request, boolean isCronetOnly) {
        if (!isMAAUse()) {
            return isCronetOnly ? null : client.newCall(request);
        }
        int type = getMaaSpeedUp(request.url().url());
        if (type == WHITE_FAST) {
            return CronetUtil.newCall(client, request, isCronetOnly);
        }
        if (type == WHITE_NFAST) {
            Call call = client.newCall(request);
            // The entry is found by the call's hashCode in HttpDataQueue.entriesById. If no entry
            // is registered for that key, nothing is tagged.
            HttpInformationEntry info = com.mivaro.statistics.cache.HttpDataQueue.entriesById
                    .get(call.hashCode());
            if (info != null) {
                info.setMaaFast(type);
            }
            return call;
        }
        return isCronetOnly ? null : client.newCall(request);
    }

    public static Call newCronetCall(OkHttpClient client, Request request, boolean isCronetOnly) {
        return CronetUtil.newCall(client, request, true);
    }

    public static void setMaaFast(HttpInformationEntry info) {
        info.setMaaFast(1);
    }

    /**
     * The codes are parsed leniently, so null, "" or "abc" count as 0. time is cast to int, and
     * any exception from MaaStat is logged, not thrown.
     */
    public static void statHttp(String httpCode, String reqErrorCode, long time) {
        try {
            MaaStat.getInstance().incrementCount(getInt(httpCode), getInt(reqErrorCode), (int) time);
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("statHttp", e);
        }
    }

    /**
     * Examples: "404" gives 404, while null, "" and "4o4" all give 0.
     */
    private static int getInt(String src) {
        if (TextUtils.isEmpty(src)) {
            return 0;
        }
        try {
            return Integer.valueOf(src);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isMAAUseConn(URLConnection conn) {
        return MAAApi.isMAAURLConn(conn);
    }

    // ========== WebView ========== //
    public static void webviewOnPageStart(String url) {
        MAAApi.webviewOnPageStart(url);
    }

    public static WebResourceResponse webivewInterceptRequest(String curUrl, String method, Map<String, String> headers) {
        // The factory makes MAAApi open its connections through SNInstrumentation.openConnection
        // instead of URL.openConnection.
        return MAAApi.webivewInterceptRequest(curUrl, method, headers, new MAAApi.HttpUrlConnectionFactory() {
            @Override
            public HttpURLConnection build(URL url) throws IOException {
                return (HttpURLConnection) SNInstrumentation.openConnection(url);
            }
        });
    }
}
