/*
 * Executes Volley requests over HttpURLConnection and turns each reply into an Apache
 * HttpResponse, serving as the network layer of a RequestQueue. performRequest records a start
 * time and hands off to httpUrlRequest. httpUrlRequest merges headers with the stored cookie,
 * opens the connection through openConnection and createConnection, and writes method and body via
 * setConnectionParametersForRequest. It then reads status, entity and headers. Set-Cookie values
 * are saved under this stack's cookie type, and the Date header feeds the server-time sync; both
 * happen before a 301 or 302 is followed by recursion that shares the original start time, so the
 * whole redirect chain stays within the request timeout.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsProcessorUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ZLNetworkUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * An HttpStack that performs request over an {@link java.net.HttpURLConnection}.
 */
public class SNIHttpClientStack implements HttpStack {
    /**
     * Patch hook shared by all instances; when it is set, the methods below ask PatchProxy first
     * and return its result whenever it reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private final String SET_COOKIE = "Set-Cookie";
    private final String COOKIE = "Cookie";
    private final String DATE = "Date";
    /**
     * An interface for transforming URLs before use.
     */
    public interface UrlRewriter {
        public String rewriteUrl(String originalUrl);
    }

    private final UrlRewriter mUrlRewriter;
    private final SSLSocketFactory mSslSocketFactory;
    /**
     * Chooses which cookie store ZLNetworkUtil reads and writes; it stays null when the instance
     * is built through either rewriter constructor.
     */
    private SNPayCookieType cookietype;
    /**
     * Chains to a stack with no URL rewriter and the platform default SSL socket factory, then
     * records the cookie type used by every request this instance sends.
     */
    public SNIHttpClientStack(SNPayCookieType cookieType) {
        this((UrlRewriter) null);
        this.cookietype = cookieType;
    }

    public SNIHttpClientStack(UrlRewriter urlRewriter) {
        this(urlRewriter, HttpsURLConnection.getDefaultSSLSocketFactory());
    }

    /**
     * @param urlRewriter        Rewriter to use for request URLs
     * @param sslSocketFactory   SSL factory to use for HTTPS connections
     */
    public SNIHttpClientStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        // A null sslSocketFactory leaves HTTPS connections on the factory they were opened with,
        // because openConnection only overrides it when non-null.
        mUrlRewriter = urlRewriter;
        mSslSocketFactory = sslSocketFactory;
    }



    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{request, additionalHeaders}, this, changeQuickRedirect, false, 18931, new Class[]{Request.class, Map.class}, HttpResponse.class);
            if (result.isSupported) {
                return (HttpResponse) result.result;
            }
        }
        // Taken once here so that every redirect hop inside httpUrlRequest is measured against the
        // same origin; elapsedRealtime is monotonic and ignores wall-clock changes.
        long startRequestSystemTime= SystemClock.elapsedRealtime();
        return httpUrlRequest(request, additionalHeaders,startRequestSystemTime);

    }
    /**
     * Performs one hop and either returns the response with its headers copied or recurses on a
     * followed redirect.
     */
    private HttpResponse httpUrlRequest(Request<?> request, Map<String, String> additionalHeaders,long startRequestSystemTime) throws IOException, AuthFailureError{
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{request, additionalHeaders, new Long(startRequestSystemTime)}, this, changeQuickRedirect, false, 18932, new Class[]{Request.class, Map.class, Long.TYPE}, HttpResponse.class);
            if (result.isSupported) {
                return (HttpResponse) result.result;
            }
        }
        // Later puts overwrite earlier ones: both agent headers come first, request headers can
        // replace them, and a non-empty stored cookie replaces any Cookie header from either map.
        Map<String, String> map = new HashMap<String, String>();
        // After setRedirectUrl below, Volley's getUrl returns the redirect URL, so the stored
        // cookie and the new connection both target the Location of the previous hop.
        String url = request.getUrl();
        map.put("User-Agent",ZLNetworkUtil.getUserAgent());
        map.put("eppUserAgent", ZLNetworkUtil.getUserAgent());
        // The given additional headers take precedence over Request.getHeaders().
        map.putAll(request.getHeaders());
        map.putAll(additionalHeaders);

        // 写入已存储的Cookie
        String cookie=ZLNetworkUtil.getCookieStoreStr(url,cookietype);
        // An empty or null store result keeps any Cookie header that the caller supplied.
        if(!TextUtils.isEmpty(cookie)){
            map.put("Cookie", cookie);
        }


        URL parsedUrl = new URL(url);
        HttpURLConnection connection = openConnection(parsedUrl, request);
        // Headers must be added before setConnectionParametersForRequest, since getOutputStream
        // there connects and HttpURLConnection then rejects new request properties.
        for (String headerName : map.keySet()) {
            connection.addRequestProperty(headerName, map.get(headerName));
        }
        setConnectionParametersForRequest(connection, request);
        // Initialize HttpResponse with data from the HttpURLConnection.
        ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
        int responseCode = connection.getResponseCode();
		if (responseCode == -1) {
			// -1 is returned by getResponseCode() if the response code could not be retrieved.
			// Signal to the caller that something was wrong with the connection.
			throw new IOException("Could not retrieve response code from HttpUrlConnection.");
		}
        // getResponseCode was already called above, so this call returns the cached code without
        // another exchange.
        BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion,
                connection.getResponseCode(), connection.getResponseMessage());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        // The entity wraps the live stream, so the connection stays open on the returned path
        // until the caller reads the body.
        response.setEntity(entityFromConnection(connection));

        // Built before the redirect check but consumed only when no redirect is followed.
        Iterator<Map.Entry<String, List<String>>> iterator = connection.getHeaderFields().entrySet().iterator();
        List<String> stringList = connection.getHeaderFields().get(SET_COOKIE);
        // Cookies are stored even for a redirect response, so a cookie set by a 302 is sent on the
        // next hop.
        if(stringList!=null&& stringList.size()>0){ //生成Cookies
            ZLNetworkUtil.createOrUpdateCookieStore(stringList,url,cookietype);
        }

        //尚未同步时，用服务器返回的Date更新本地的服务器时间
        if(!PaySyncServerTimeUtil.isSync()) {
            // Only the first Date value is used, and only while no sync has happened yet;
            // afterwards responses skip this step.
            List<String> stringDates = connection.getHeaderFields().get(DATE);
            if(stringDates != null && !stringDates.isEmpty())
            {
                String date=stringDates.get(0);
                SnStatisticUtils.log("SNIHttpClientStack",url+"::"+date);
                PaySyncServerTimeUtil.setServerTime(date);
            }
        }


        // A non-positive timeout falls back to 10000 ms, as in openConnection. Example:
        // getTimeoutMs 2500 and 3000 ms elapsed since performRequest means a 302 is returned to
        // Volley as is instead of being followed.
        long timeoutMillis=request.getTimeoutMs()<=0?10000:request.getTimeoutMs();
        // Only 301 and 302 are followed, and only when a Location header exists; other 3xx codes
        // fall through and are returned like any response.
        if((responseCode==HttpURLConnection.HTTP_MOVED_PERM||responseCode==HttpURLConnection.HTTP_MOVED_TEMP)&&SystemClock.elapsedRealtime()-startRequestSystemTime<timeoutMillis
                &&connection.getHeaderFields().get("Location")!=null){
            String location=new URL(parsedUrl,connection.getHeaderFields().get("Location").get(0)).toString();
            // The redirect body is dropped with the connection; the recursive call reuses
            // additionalHeaders and the start time, and re-sends any POST or PUT body because
            // setConnectionParametersForRequest runs again.
            connection.disconnect();
            request.setRedirectUrl(location);
            return httpUrlRequest(request,additionalHeaders,startRequestSystemTime);
        }
        // Only the first value of each header name is copied, so several Set-Cookie lines appear
        // as one; the null key, which holds the status line, is skipped.
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> next = iterator.next();
            if (next.getKey() != null) {
                BasicHeader header = new BasicHeader(next.getKey(),
                        next.getValue().get(0));
                response.addHeader(header);
            }
        }
        return response;
    }


    /**
     * Opens an {@link java.net.HttpURLConnection} with parameters.
     */
    private HttpURLConnection openConnection(URL url, Request<?> request) throws IOException {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url, request}, this, changeQuickRedirect, false, 18937, new Class[]{URL.class, Request.class}, HttpURLConnection.class);
            if (result.isSupported) {
                return (HttpURLConnection) result.result;
            }
        }
        HttpURLConnection connection = createConnection(url);
        // A null connection becomes an IOException here instead of a NullPointerException on the
        // next line.
        if(connection==null){
            throw new IOException("HttpURLConnection is null");
        }
		// The connect timeout is fixed at 10 s; only the read timeout follows getTimeoutMs, e.g.
		// 2500 gives 2500 ms and 0 gives 10000 ms.
		connection.setConnectTimeout(10000);
		int socketTimeout = request.getTimeoutMs() <= 0 ? 10000 : request.getTimeoutMs();
		connection.setReadTimeout(socketTimeout);
		// Turns off the platform HTTP cache; caching is decided by Volley through each request's
		// shouldCache flag.
		connection.setUseCaches(false);
		connection.setDoInput(true);

		// use caller-provided custom SslSocketFactory, if any, for HTTPS
		if ("https".equals(url.getProtocol()) && mSslSocketFactory != null) {
			((HttpsURLConnection)connection).setSSLSocketFactory(mSslSocketFactory);
		}
		// 禁止自动重定向，重定向由httpUrlRequest自行处理
		connection.setInstanceFollowRedirects(false);

        return connection;
    }

    /**
     * Initializes an {@link org.apache.http.HttpEntity} from the given {@link java.net.HttpURLConnection}.
     * @return an HttpEntity populated with data from <code>connection</code>.
     */
    private static HttpEntity entityFromConnection(HttpURLConnection connection) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{connection}, null, changeQuickRedirect, true, 18935, new Class[]{HttpURLConnection.class}, HttpEntity.class);
            if (result.isSupported) {
                return (HttpEntity) result.result;
            }
        }
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream inputStream;
        // getInputStream throws for error statuses such as 404 or 500, so the error stream is used
        // to keep the server's error body; it may be null when there is no body.
        try {
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        }
        entity.setContent(inputStream);
        // getContentLength gives -1 when the length is unknown, for example in a chunked reply.
        entity.setContentLength(connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());
        return entity;
    }

    /**
     * Create an {@link java.net.HttpURLConnection} for the specified {@code url}.
     */
    public HttpURLConnection createConnection(URL url) throws IOException {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18936, new Class[]{URL.class}, HttpURLConnection.class);
            if (result.isSupported) {
                return (HttpURLConnection) result.result;
            }
        }
        // Only an HTTP-type proxy is passed on; a SOCKS proxy or none opens the connection without
        // one. Being public and non-final, this method can be overridden to supply other
        // connections.
        Proxy proxy = ZLNetworkUtil.getProxy();
        if (proxy != null && proxy.type() == Proxy.Type.HTTP) {
            return (HttpURLConnection) StatisticsProcessorUtil.openConn_SNIn(url, proxy);
        }

        return (HttpURLConnection) StatisticsProcessorUtil.openConn_SNIn(url);
    }

    /**
     * 初始化请求方法
     */
    static void setConnectionParametersForRequest(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        if (PatchProxy.proxy(new Object[]{connection, request}, null, changeQuickRedirect, true, 18933, new Class[]{HttpURLConnection.class, Request.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called after headers are added; writing a body opens the output stream and starts the
        // exchange.
        switch (request.getMethod()) {
            // With a null post body no method is set, so the connection keeps its default GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    // Prepare output. There is no need to set Content-Length explicitly,
                    // since this is handled by HttpURLConnection using the size of the prepared
                    // output stream.
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getPostBodyContentType());
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(postBody);
                    out.flush();
                    out.close();
                }
                break;
            case Request.Method.GET:
                // Not necessary to set the request method because connection defaults to GET but
                // being explicit here.
                connection.setRequestMethod("GET");
                break;
            // DELETE never writes a body, even when the request supplies one.
            case Request.Method.DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case Request.Method.POST:
                connection.setRequestMethod("POST");
                addBodyIfExists(connection, request);
                break;
            case Request.Method.PUT:
                connection.setRequestMethod("PUT");
                addBodyIfExists(connection, request);
                break;
			// Any other method constant is rejected before anything is sent.
			default:
				throw new IllegalStateException("Unknown method type.");
        }
    }

    private static void addBodyIfExists(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        if (PatchProxy.proxy(new Object[]{connection, request}, null, changeQuickRedirect, true, 18934, new Class[]{HttpURLConnection.class, Request.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null body sends POST or PUT with no body and no Content-Type; the Content-Type header
        // is added before getOutputStream because that call connects.
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getBodyContentType());
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(body);
            out.flush();
            out.close();
        }
    }

}
