/*
 * Keeps one shared OkHttp client, runs requests through it, and also serves as that client's
 * cookie jar. getInstance creates the single instance on first use. Its constructor builds the
 * client with 15-second connect, read and write timeouts, redirects followed, the socket factory
 * from OkHttpSSLFactory, and this object as cookie jar. excute wraps a request in a Call, returns
 * null when execution fails, and reports TLS handshake failures through the configured callback.
 * Cookies from responses are turned into Set-Cookie strings and written to the default
 * CookieHandler (if one is set), CookieUtil and EpaHttpUrlConnection's store; loadForRequest reads
 * them back from the CookieHandler if set, otherwise from CookieUtil.
 */
package com.mivaro.mobile.epa.NetworkKits.net.network;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.bidirectionauth.OkHttpSSLFactory;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epa.NetworkKits.net.other.TimeUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.CookieUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;

/**
 * OKHttpClient管理器
 */

public class OKHttpClientManager implements CookieJar {
    /**
     * Assigned once in the constructor; every call made through excute shares this client, so
     * timeouts, redirects and cookie handling are the same for all of them.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * volatile is what makes the double-checked locking in getInstance work: another thread cannot
     * see a reference to a half-built instance.
     */
    private static volatile OKHttpClientManager mInstance = null;

    private OKHttpClientManager() {
        createOKHttpClient();
    }

    private void createOKHttpClient() {
        /********************************************************
         * 连接、读写超时时间：15秒
         * 允许重定向
         * Cookie管理：自动填充
         *
         ********************************************************/

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Registering this object as the cookie jar means OkHttp calls saveFromResponse after each
        // response and loadForRequest before each request.
        okHttpBuilder.cookieJar(this)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .sslSocketFactory(OkHttpSSLFactory.getSocketFactory(NetKitApplication.getContext()));
        // 优先通过埋点工具构建，失败时回退到默认构建
        try {
            // If the instrumented build throws, the same already-configured builder is built
            // directly, so both paths produce a client with identical settings.
            mOkHttpClient = SNInstrumentation.build(okHttpBuilder);
        } catch (Exception e) {
            LogUtils.logException(e);
            mOkHttpClient = okHttpBuilder.build();
        }
    }

    public static OKHttpClientManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two clients.
        if (mInstance == null) {
            synchronized (OKHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OKHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null instead of throwing when execution fails with an IOException, so callers must
     * check for null. If the instrumented newCall3 throws, a plain call is made instead.
     */
    public Response excute(Request req) {
        Response response = null;
        Call call;
        try {
            // 底层网络库的埋点
            call = SNInstrumentation.newCall3(mOkHttpClient,req);
        } catch (Exception e) {
            LogUtils.logException(e);
            call = mOkHttpClient.newCall(req);
        }
        try {
            response = call.execute();
        } catch (IOException e) {
            LogUtils.logException(e);
            // SSLHandshakeException异常时上报日志，证书过期时额外通知
            if (e instanceof SSLHandshakeException) {
                NetKitApplication.INetKitCallback netKitCallback = NetkitConfig.getConfigNetwork().getNetKitCallback();
                if (null != netKitCallback) {
                    netKitCallback.onMsgUpdate("NET_LOG_MODE", "SSLHandshakeException time:" + TimeUtil.currentTime());
                }
                // NET_LOG_MODE is sent for every handshake failure, and NET_SSL_MODE is sent as
                // well only when the cause chain shows an expired certificate.
                boolean isCertificateExpired = checkCertificateExpiredException((SSLHandshakeException) e);
                if (isCertificateExpired && null != netKitCallback) {
                    netKitCallback.onMsgUpdate("NET_SSL_MODE", "SSLHandshakeException");
                }
            }
        }
        return response;
    }

    /**
     * Looks at no more than two levels of cause. It returns true when the direct cause's class
     * name equals CertificateExpiredException from java.security.cert or javax.security.cert. If
     * the direct cause is exactly CertificateException (either package), it checks that
     * exception's cause the same way. Class names are compared exactly, so subclasses do not
     * match. Example: handshake exception ← CertificateException ← CertificateExpiredException
     * gives true; a CertificateParsingException as the direct cause gives false.
     */
    private boolean checkCertificateExpiredException(SSLHandshakeException e) {
        if (e == null) {
            return false;
        } else {
            Throwable cause = e.getCause();
            if (cause != null && cause.getClass() != null) {
                if (!CertificateExpiredException.class.getName().equals(cause.getClass().getName()) && !javax.security.cert.CertificateExpiredException.class.getName().equals(cause.getClass().getName())) {
                    if (CertificateException.class.getName().equals(cause.getClass().getName()) || javax.security.cert.CertificateException.class.getName().equals(cause.getClass().getName())) {
                        cause = cause.getCause();
                        if (cause != null && cause.getClass() != null) {
                            if (CertificateExpiredException.class.getName().equals(cause.getClass().getName()) || javax.security.cert.CertificateExpiredException.class.getName().equals(cause.getClass().getName())) {
                                return true;
                            }

                            return false;
                        }

                        return false;
                    }

                    return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Null or empty input returns at once, leaving all three stores untouched.
        if (url == null || cookies == null || cookies.isEmpty()) {
            return;
        }
        try {
            // If the URL cannot be parsed as a URI, the URISyntaxException skips every store write
            // below.
            URI uri = new URI(url.toString());
            List<String> cookieStringList = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie == null) {
                    continue; // Should not happen.
                }
                // Cookies whose serialized form is empty are dropped before storing.
                String cookieString = getCookieStr(cookie);
                if (!TextUtils.isEmpty(cookieString)) {
                    cookieStringList.add(cookieString);
                }
            }
            LogUtils.i("EpaOkHttpStack", "cookieStringList:::" + cookieStringList.toString());
            if (CookieHandler.getDefault() != null) {
                // All cookies go into the handler as one Set-Cookie header list keyed by the
                // response URI.
                CookieHandler.getDefault().put(uri, Collections.singletonMap("Set-Cookie", cookieStringList));
            }
            // CookieUtil is written even when a CookieHandler exists, so loadForRequest still has
            // a source if no default handler is set later.
            CookieUtil.getInstance().put(url.toString(), Collections.singletonMap("Set-Cookie", cookieStringList));
            // 将cookies写入统一的全局cookieStore
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStringList, url.toString());
        } catch (URISyntaxException e) {
            LogUtils.logException(e);
        } catch (IOException e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {

        if (url == null) {
            return new ArrayList<>();
        }
        try {
            String[] cookieArray = null;
            // The source is chosen the same way saveFromResponse chooses where to write:
            // CookieUtil only when no default CookieHandler exists.
            if (CookieHandler.getDefault() == null) {
                String cookiesString = CookieUtil.getInstance().getCookieList(url.toString());
                if (TextUtils.isEmpty(cookiesString)) {
                    return new ArrayList<>();
                }
                // The CookieUtil string is split on ';', and each piece is parsed as a separate
                // cookie. Example: "a=1;b=2" becomes "a=1" and "b=2".
                cookieArray = cookiesString.split(";");
            } else {
                URI uri = new URI(url.toString());
                // The handler is queried with a request-header map holding only an empty Cookie
                // entry, and only the first value of the returned Cookie list is used.
                Map<String, List<String>> headers = CookieHandler.getDefault().get(uri, Collections.singletonMap("Cookie", Collections.singletonList("")));
                List<String> cookies = headers.get("Cookie");
                if (cookies == null || cookies.isEmpty()) {
                    return new ArrayList<>();
                }
                String cookiesString = cookies.get(0);
                if (TextUtils.isEmpty(cookiesString)) {
                    return new ArrayList<>();
                }
                // This string is split on spaces instead. For "a=1; b=2" that gives "a=1;" and
                // "b=2", and Cookie.parse reads each name=value pair up to the ';'.
                cookieArray = cookiesString.split(" ");
            }
            if (cookieArray == null) {
                return new ArrayList<>();
            }
            List<Cookie> okCookieList = new ArrayList<>();
            for (int i = 0; i < cookieArray.length; i++) {
                // Cookie.parse returns null for pieces it rejects (for example, no '=' or a domain
                // that does not match url), and those pieces are skipped.
                Cookie okCookie = Cookie.parse(url, cookieArray[i]);
                if (okCookie != null) {
                    okCookieList.add(okCookie);
                }
            }
            return okCookieList;
        } catch (URISyntaxException e) {
            LogUtils.logException(e);
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        // On a URI or handler error the request goes ahead with no cookies instead of failing.
        return new ArrayList<>();
    }

    /**
     * Serializes an OkHttp cookie as a Set-Cookie header value. Example: a persistent, secure,
     * non-httpOnly cookie becomes "sid=x; expires=<HTTP date>; domain=.example.com; path=/;
     * secure".
     */
    private String getCookieStr(Cookie cookie) {
        if (cookie == null) {
            return "";
        }
        StringBuilder cookieString = new StringBuilder();
        cookieString.append(cookie.name());
        cookieString.append('=');
        cookieString.append(cookie.value());
        if (cookie.persistent()) {
            // A persistent cookie whose expiry is Long.MIN_VALUE is written as max-age=0, which
            // means it expires at once; any other expiry is written as an HTTP date.
            if (cookie.expiresAt() == Long.MIN_VALUE) {
                cookieString.append("; max-age=").append(0);
            } else {
                cookieString.append("; expires=").append(HttpDate.format(new Date(cookie.expiresAt())));
            }
        }
        // 对于非 httpOnly 的 cookie，两段式的 domain 前补 "."
        if (!cookie.httpOnly()) {
            String domain = cookie.domain();
            if (!TextUtils.isEmpty(domain) && !domain.startsWith(".")) {
                String[] temp = domain.split("\\.");
                if (temp.length == 2) {
                    domain = "." + domain;
                }
            }
            // httpOnly cookies get no domain attribute at all.
            cookieString.append("; domain=").append(domain);
        }
        cookieString.append("; path=").append(cookie.path());
        if (cookie.secure()) {
            cookieString.append("; secure");
        }
        if (cookie.httpOnly()) {
            cookieString.append("; httponly");
        }
        return cookieString.toString();
    }
}
