/*
 * Supplies network connections and OkHttpClient presets that differ in timeouts, proxy use and
 * cookie handling, along with a static trace flag that has a setter and a getter. Every opener,
 * and getResponse, catches any exception, prints it and returns null, so callers must check for
 * null. All cookie-enabled clients share one static cookie store keyed by host.
 */
package com.ixraren.ottplayer.protocols.utils.cloudytrace;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Utils for Network.
 */
public class NetworksAgent {
    private static boolean cloud_trace = false;
    /**
     * Used by every client built with cookie=true, and each access synchronizes on the map itself.
     */
    private static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    public static void enableCloudTrace(boolean enable) {
        cloud_trace = enable;
    }

    public static boolean isCloudTraceEnabled() {
        return cloud_trace;
    }

    /**
     * A URL whose connection is not an HttpURLConnection, such as a file URL, fails the cast and
     * also yields null.
     */
    public static HttpURLConnection getConnection(URL url) {
        try {
            return (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HttpsURLConnection getConnectionHttps(URL url) {
        try {
            return (HttpsURLConnection) url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static URLConnection getConnection(URL url, Proxy proxy) {
        try {
            return url.openConnection(proxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null on any failure after logging it, and a non-null Response is the caller's to
     * close.
     */
    public static Response getResponse(OkHttpClient client, Request mRequest) {
        try {
            return client.newCall(mRequest).execute();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e( "PLAYER--", "[CloudyTraceUtil][getResponse][Exception:" + e.toString() + "]");
        }
        return null;
    }

    public static OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * With cookie=false no jar is set, and either way the client gets 15s connect and 30s read
     * timeouts.
     */
    public static OkHttpClient getOkHttpClient(boolean cookie) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if(cookie) {
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Replaces the host's list rather than merging, so a response with fewer
                    // cookies drops the earlier ones.
                    synchronized (cookieStore) { cookieStore.put(url.host(), cookies); }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies;
                    synchronized (cookieStore) { cookies = cookieStore.get(url.host()); }
                    return cookies != null ? cookies : new ArrayList<Cookie>();
                }
            });
        }
        return builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Ignores any system proxy, waits up to 50s to connect and 100s to read, and leaves retry at
     * OkHttp's default.
     */
    public static OkHttpClient getOkHttpClient2() {
        return new OkHttpClient.Builder().proxy(Proxy.NO_PROXY)
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
    }

}
