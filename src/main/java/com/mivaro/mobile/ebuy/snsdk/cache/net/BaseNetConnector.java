/*
 * Downloads a URL into memory and wraps the outcome in a NetResult. connect opens the first
 * connection through getConnection, follows up to five 301/302 redirects by hand, then reads a 2xx
 * body with getByteArray. createConnection is the one place connections are made, so a subclass
 * can override it. Each method first asks PatchProxy and returns its result when isSupported is
 * set. A non-2xx status yields a result holding only the code, while any thrown failure yields
 * null.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseNetConnector implements NetConnector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BaseNetConnector";

    /**
     * Hops followed after the first request; if a 301/302 is still returned after five hops, the
     * loop stops and that code is returned as a failed result.
     */
    private static final int MAX_REDIRECT_COUNT = 5;

    private static final int TIME_OUT = 10000;

    @Override
    public NetResult connect(String fileUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileUrl}, this, changeQuickRedirect, false, 8707, new Class[]{String.class}, NetResult.class);
        if (proxyResult.isSupported) {
            return (NetResult) proxyResult.result;
        }
        InputStream is = null;
        HttpURLConnection httpConnection = null;
        String filePath = fileUrl;
        try {
            // Taken before the first request, so duration covers every redirect hop and the full
            // body read.
            long startTime = System.currentTimeMillis();
            httpConnection = getConnection(filePath);
            int rspCode = httpConnection.getResponseCode();
            int redirectCount = 0;
            // Only 301 and 302 are followed; any other 3xx goes to the error branch. Example: 302,
            // 302, 200 ends with redirectCount 2 and returns the 200 body.
            while ((rspCode == HttpURLConnection.HTTP_MOVED_TEMP || rspCode == HttpURLConnection.HTTP_MOVED_PERM)
                    && redirectCount < MAX_REDIRECT_COUNT) {
                // 按响应头的Location字段手动跟随重定向
                String location = httpConnection.getHeaderField("Location");
                // With no Location there is nowhere to go, so the 3xx code is reported as a
                // failure below.
                if (TextUtils.isEmpty(location)) {
                    break;
                }
                filePath = location;
                // The previous hop is released before the next opens, so only the last connection
                // is left for the finally block.
                httpConnection.disconnect();
                httpConnection = getConnection(filePath);
                rspCode = httpConnection.getResponseCode();
                redirectCount++;
            }

            // Same 200 to 299 range as NetResult.isSuccess, so every result built here reports
            // success.
            if (rspCode >= HttpURLConnection.HTTP_OK && rspCode <= 299) {
                is = httpConnection.getInputStream();
                String contentType = httpConnection.getHeaderField("Content-Type");
                byte[] data = getByteArray(is);
                long duration = System.currentTimeMillis() - startTime;
                return new NetResult(rspCode, contentType, duration, data);
            } else {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "connect error, responseCode : " + rspCode);
                }
                return new NetResult(rspCode);
            }
        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.w(TAG, e);
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
            }
        } catch (OutOfMemoryError e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
            }
            // The partly filled buffer is unreachable by now, so a collection is requested before
            // null is returned.
            System.gc();
        } catch (java.lang.NoClassDefFoundError error) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, error);
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.w(TAG, e);
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Reads to end of stream in 8196-byte chunks and returns all bytes in one array, so the whole
     * body is held in memory.
     */
    private byte[] getByteArray(InputStream is) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false, 8708, new Class[]{InputStream.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8196];
        int count = 0;
        while ((count = is.read(buffer)) != -1) {
            baos.write(buffer, 0, count);
        }
        baos.flush();
        baos.close();
        return baos.toByteArray();
    }

    private HttpURLConnection getConnection(String url) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8709, new Class[]{String.class}, HttpURLConnection.class);
        if (proxyResult.isSupported) {
            return (HttpURLConnection) proxyResult.result;
        }
        // Returned already connected; the caller owns it and must disconnect it, as connect does
        // on each hop and in finally.
        HttpURLConnection conn = createConnection(new URL(url));
        conn.setConnectTimeout(TIME_OUT);
        conn.setReadTimeout(TIME_OUT);
        conn.setDoInput(true);
        conn.connect();
        return conn;
    }

    /**
     * Only opens the connection; getConnection adds timeouts and connects, so an override just
     * needs to return a fresh connection for url.
     */
    public HttpURLConnection createConnection(URL url) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8710, new Class[]{URL.class}, HttpURLConnection.class);
        if (proxyResult.isSupported) {
            return (HttpURLConnection) proxyResult.result;
        }
        return (HttpURLConnection) url.openConnection();
    }


}
