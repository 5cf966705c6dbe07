/*
 * Static entry points that route an app's HTTP and WebView traffic through the statistics layer.
 * URL connections go through MAAService first, and those it does not take are wrapped with a
 * per-request HttpInformationEntry so timings can be recorded. OkHttp 3 builders and calls get
 * MaaProxySelector, SNInterceptor and SNEventListener.FACTORY attached. setWebViewListener
 * installs JSWebViewClient and JSWebChromeClient, gives both the same SNJavaScriptBridge and
 * registers the view client in HttpDataQueue.webViewClients, which quitWebView reads and clears.
 * Once statistics are ready, the load and post helpers call MAAService.setProxyForWebView before
 * loading.
 */
package com.mivaro.statistics.tools;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.squareup.okhttp.OkUrlFactory;
import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.cache.HttpDataQueue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.SNInterceptor;
import okhttp3.SNOkHttpClient;

public class SNInstrumentation {
    public static final String HTTP_HEADER_HOST = "cloudyTraceHeaderHost";
    public static final String HTTP_HEADER_PAGE = "sn_page_source";

    public static URLConnection openConnection(URL url) throws IOException {
        // The cast selects the Proxy overload, passing no proxy.
        return openConnection(url, (Proxy)null);
    }
    public static URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        // createEntry may return null; a null entry means the connection is returned without a
        // wrapper.
        HttpInformationEntry entry = HttpDataQueue.createEntry(url.toString());
        URLConnection connection = MAAService.getURLConnectionByMaa(url, proxy, entry);
        // Headers are added before the connection is returned, because URLConnection rejects
        // request properties after it has connected.
        StatsUtils.addTraceHeaders(connection);
        // When MAA handles the connection it is returned unwrapped, and only entries flagged
        // isAddToHttpList get the snTraceType header.
        if (MAAService.isMAAUseConn(connection)) {
            if(entry !=null && entry.isAddToHttpList()) {
                connection.setRequestProperty("snTraceType", "SDK");
            }
            return connection;
        } else {
            // A positive maaFast value is reset to -1 on this path, where MAA did not take the
            // connection.
            if(entry != null && entry.getMaaFast()>0){
                entry.setMaaFast(-1);
            }
            if (entry != null) {
                connection = wrapConnection(connection, entry);
            }

            return connection;
        }
    }

    /**
     * The connection must be an HttpURLConnection; any other type fails the cast with
     * ClassCastException.
     */
    private static HttpURLConnection wrapConnection(URLConnection connection, HttpInformationEntry entry) {
        return connection instanceof HttpsURLConnection ? new HttpsConnectionWrapper((HttpsURLConnection)connection, entry) : new HttpUrlConnectionWrapper((HttpURLConnection)connection, entry);
    }

    /**
     * Views never registered, because statistics were not ready at setup, return early. The page's
     * quitWebView function runs only if it exists and the scripts were injected for the current
     * load.
     */
    public static void quitWebView(final WebView webview) {
        if (!StatisticsService.getHttpPool().isStatisticsReady()) {
            return;
        }
        JSWebViewClient client = HttpDataQueue.webViewClients.get(webview);
        if (client == null) {
            return;
        }
        if (StatsUtils.isSampleEnabled() && client.pageLoaded ) {
            webview.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
        }
        synchronized (HttpDataQueue.webViewClients) {
            HttpDataQueue.webViewClients.remove(webview);
        }
    }

    /**
     * Replaces whatever clients the view had, so app behaviour must live in the client subclasses
     * passed in. A null view is returned as is, and an empty name is replaced by
     * StatsUtils.getWebViewId.
     */
    public static WebView setWebViewListener(final WebView webView, String webviewName, JSWebViewClient webViewClient, JSWebChromeClient webChromeClient) {
        if (webView == null) {
            return webView;
        }
        if (TextUtils.isEmpty(webviewName)) {
            webviewName = StatsUtils.getWebViewId(webView);
        }
        if (webViewClient == null) {
            webViewClient = new JSWebViewClient();
        }
        if (webChromeClient == null) {
            webChromeClient = new JSWebChromeClient();
        }
        webViewClient.webviewName = webviewName;
        // With sampling off, no bridge is created and JavaScript settings are left untouched, so a
        // new client's jsBridge stays null.
        if (!StatsUtils.isSampleEnabled()) {
            TraceLog.debug("No need collect webview, so not execute init");
        } else {

            try {
                WebSettings webSettings = webView.getSettings();
                // JavaScript must be on for the injected javascript: URLs and the bridge to run.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webViewClient.jsBridge = new SNJavaScriptBridge(webviewName);
                // Below API 17, the bridge is reached instead through prompts handled in
                // JSWebChromeClient.onJsPrompt.
                if (Build.VERSION.SDK_INT >= 17) {
                    webView.addJavascriptInterface(webViewClient.jsBridge, "snJsBridge");
                }

                // removeJavascriptInterface exists from API 11, so these three names are removed
                // only from that level on.
                if (Build.VERSION.SDK_INT >= 11) {
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                }
            } catch (Exception e) {
                TraceLog.logThrowableWithTag("JSWebViewClient init failure, ", e);
            }

        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Copied after both clients are set, so the chrome client uses the same bridge instance,
        // or null when sampling is off.
        webChromeClient.bridge = webViewClient.jsBridge;
        // Only registered views are found later by quitWebView.
        if(!StatisticsService.getHttpPool().isStatisticsReady()){
            return webView;
        }

        synchronized (HttpDataQueue.webViewClients) {
            HttpDataQueue.webViewClients.put(webView, webViewClient);
        }
        return webView;
    }


    /**
     * When not ready, this is a plain load. Otherwise MAA proxy setup for the URL runs before the
     * load.
     */
    public static void loadUrl(WebView webView, String url){
        boolean maaReady = StatisticsService.getHttpPool().isStatisticsReady();
        if(!maaReady){
            webView.loadUrl(url);
            return;
        }
        MAAService.setProxyForWebView(webView, url);
        webView.loadUrl(url);

    }
    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        boolean maaReady = StatisticsService.getHttpPool().isStatisticsReady();
        if(!maaReady){
            webView.loadUrl(url,headers);
            return;
        }
        MAAService.setProxyForWebView(webView, url);
        webView.loadUrl(url,headers);
    }

    public static void postUrl(WebView webView, String url, byte[] postData){
        boolean maaReady = StatisticsService.getHttpPool().isStatisticsReady();
        if(!maaReady){
            webView.postUrl(url,postData);
            return;
        }
        MAAService.setProxyForWebView(webView, url);
        webView.postUrl(url,postData);

    }

    /**
     * Proxy setup is keyed on baseUrl because there is no request URL here.
     */
    public static void loadDataWithBaseURL(WebView webView,String baseUrl, String data,
                                           String mimeType, String encoding,
                                           String historyUrl){
        boolean maaReady = StatisticsService.getHttpPool().isStatisticsReady();
        if(!maaReady){
            webView.loadDataWithBaseURL(baseUrl,data ,mimeType,encoding,historyUrl);
            return;
        }
        MAAService.setProxyForWebView(webView, baseUrl);
        webView.loadDataWithBaseURL(baseUrl,data ,mimeType,encoding,historyUrl);
    }



    /**
     * Returns null for a null factory, client or URL. When statistics are not ready, the
     * connection is opened without an entry or trace headers.
     */
    public static HttpURLConnection open(OkUrlFactory factory, URL url) throws IOException {
        if(factory == null || factory.client()==null || url==null) {
            return null;
        }
        boolean maaReady = StatisticsService.getHttpPool().isStatisticsReady();
        if(!maaReady){
            return factory.open(url);
        }
        HttpInformationEntry entry = HttpDataQueue.createEntry(url.toString());

        HttpURLConnection urlConnection = factory.open(url);

        StatsUtils.addTraceHeaders(urlConnection);

        if (entry != null) {
            return wrapConnection(urlConnection, entry);
        }else{
            return urlConnection;
        }
    }

    /**
     * Same as newBuilder3(null), which falls back to Dns.SYSTEM.
     */
    @Deprecated
    public static OkHttpClient.Builder newBuilder3(){
        return newBuilder3(null);
    }

    @Deprecated
    public static OkHttpClient.Builder newBuilder3(Dns dns) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(dns != null ? dns : Dns.SYSTEM)
                .proxySelector(MaaProxySelector.getInstance())
                .addInterceptor(SNInterceptor.getInstance());
        builder.eventListenerFactory(SNEventListener.FACTORY);
        return builder;
    }

    public static OkHttpClient initOKHttpClient3() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return build(builder);
    }

    /**
     * Removes an existing SNInterceptor before adding it again, so a builder already holding it
     * ends with it last instead of twice. Any proxy selector or event listener factory already on
     * the builder is replaced.
     */
    public static OkHttpClient build(OkHttpClient.Builder builder) {
        if (builder.interceptors().contains(SNInterceptor.getInstance())) {
            builder.interceptors().remove(SNInterceptor.getInstance());
        }

        builder.proxySelector(MaaProxySelector.getInstance())
                .addInterceptor(SNInterceptor.getInstance());
        builder.eventListenerFactory(SNEventListener.FACTORY);

        return builder.build();

    }

    /**
     * Clients that are already SNOkHttpClient are called directly. If addSNInterceptor succeeds
     * but MAAService.newCall throws, the fallback call uses the reassigned client.
     */
    public static Call newCall3(OkHttpClient client, Request request) {

        if (!(client instanceof SNOkHttpClient )) {
            try {
                client = StatsUtils.addSNInterceptor(client);
                return MAAService.newCall(client, request);
            } catch (Exception e) {
                return client.newCall(request);
            }
        }

        return client.newCall(request);
    }
}
