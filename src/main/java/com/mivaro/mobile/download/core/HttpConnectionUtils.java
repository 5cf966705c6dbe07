/*
 * Opens HTTP connections for the downloader. openConnection parses the string into a URL, gets the
 * connection through createConnection from the shared statistics helper, then sets an 8000 ms
 * connect timeout, turns off caching and enables input.
 */
package com.mivaro.mobile.download.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static HttpURLConnection openConnection(final String url) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2939, new Class[]{String.class}, HttpURLConnection.class);
        if (proxyResult.isSupported) {
            return (HttpURLConnection) proxyResult.result;
        }
        final HttpURLConnection conn;

        final URL connectionURL = new URL(url);
        conn = createConnection(connectionURL);
        // Only the connect timeout is set here; the read timeout is left at whatever the helper
        // set.
        conn.setConnectTimeout(8000);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        return conn;
    }

    /**
     * 获取连接实例
     * @param url
     * @return
     * @throws IOException
     */
    public static HttpURLConnection createConnection(final URL url) throws IOException{
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, (Object) null, changeQuickRedirect, true, 2940, new Class[]{URL.class}, HttpURLConnection.class);
        if (proxyResult.isSupported) {
            return (HttpURLConnection) proxyResult.result;
        }
        return HttpUrlConnectionUtils.openConnection(url);
    }
}
