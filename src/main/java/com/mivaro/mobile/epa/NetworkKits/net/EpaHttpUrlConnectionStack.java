/*
 * Implements Volley's HttpStack by handing each request to a NetworkRequest obtained from
 * NetworkRequestFactory. The stack holds only an optional URL rewriter and an SSL socket factory,
 * both fixed at construction. On each call it passes them on together with the request, the extra
 * headers, a start timestamp and a fresh unique id.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.network.NetworkRequest;
import com.mivaro.mobile.epa.NetworkKits.net.network.NetworkRequestFactory;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpResponse;

public class EpaHttpUrlConnectionStack implements HttpStack {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An interface for transforming URLs before use.
     */
    public interface UrlRewriter {
        /**
         * Returns a URL to use instead of the provided one.
         */
        public String rewriteUrl(String originalUrl);
    }
    
    /** 用于转换请求的URL的回调. */
    protected final UrlRewriter mUrlRewriter;
    /** socket工厂，支持https. */
    protected final SSLSocketFactory mSslSocketFactory;

    public EpaHttpUrlConnectionStack() {
        // There is no rewriter, and the HTTPS socket factory is the platform default taken from
        // HttpsURLConnection.
        this(null);
    }
    
    /**
     * @param urlRewriter 转换URL的回调函数，如果不需要改写URL，可赋值null
     */
    public EpaHttpUrlConnectionStack(UrlRewriter urlRewriter) {
        this(urlRewriter, HttpsURLConnection.getDefaultSSLSocketFactory());
    }
    
    /**
     * @param urlRewriter 转换URL的回调函数，如果不需要改写URL，可赋值null
     * @param sslSocketFactory 支持https的socket工厂类
     */
    public EpaHttpUrlConnectionStack(UrlRewriter urlRewriter,
            SSLSocketFactory sslSocketFactory) {
        // Both values are stored as given, without null checks, and are passed unchanged to every
        // request.
        mUrlRewriter = urlRewriter;
        mSslSocketFactory = sslSocketFactory;
    }

    @Override
    public HttpResponse performRequest(Request<?> request,
            Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // When a patch result reports isSupported, it replaces the whole request path.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, additionalHeaders}, this, changeQuickRedirect,
                false, 10394, new Class[]{Request.class, Map.class}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        // 记录请求开始的时间
        long requestStart = SystemClock.elapsedRealtime();

        /** 请求唯一标识符. */
        String reqUniqueFlag = UUID.randomUUID().toString();
		// The implementation is looked up from the factory on every call rather than cached. The
		// start time recorded above comes from elapsedRealtime, which is unaffected by wall-clock
		// changes, and the random UUID gives each request its own id.
		NetworkRequest networkRequest = NetworkRequestFactory
				.getNetworkRequest();
		return networkRequest.request(request, additionalHeaders, requestStart,
				reqUniqueFlag, mUrlRewriter, mSslSocketFactory);
    }
}
