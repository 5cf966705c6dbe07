/*
 * Stands in for an HttpURLConnection: most calls pass straight through to the wrapped connection,
 * while a shared HttpInformationEntry records the timing, headers and outcome of the exchange.
 * Calls that start or need the network (connect, getContent, getResponseCode, getResponseMessage,
 * getInputStream, getOutputStream) first run recordRequestInfo, which fills the request side of
 * the entry only while its request host URL is still empty. Response details are gathered by
 * recordResponseInfo, either on disconnect or when a wrapped call throws, and it hands the entry
 * to HttpDataQueue.endEntry unless entry.isEnd() is already true. The response body is returned
 * inside a CountingInputStream that is given the same entry.
 */
package com.mivaro.statistics.tools;

import android.os.Build;
import android.text.TextUtils;

import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.cache.HttpDataQueue;
import com.mivaro.statistics.utils.StringUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

/**
 * wraps an HttpURLConnection and records request and response details into an HttpInformationEntry
 */
public final class HttpUrlConnectionWrapper extends HttpURLConnection {

    /**
     * The real connection that every overridden method uses; the inherited HttpURLConnection state
     * is only given the URL in the constructor.
     */
    private HttpURLConnection connection;

    /**
     * Per-request record, also handed to CountingInputStream; when it is null both record helpers
     * return at once, so the wrapper then only delegates.
     */
    private HttpInformationEntry entry;

    @Override
    public void addRequestProperty(String field, String newValue) {
        connection.addRequestProperty(field, newValue);
    }

    @Override
    public void disconnect() {
        try {
            // Response data is recorded before disconnecting, while the code and headers can still
            // be read from the connection. Nothing is recorded if no request was started.
            if (entry != null && !TextUtils.isEmpty(entry.getRequestHostUrl())) {
                recordResponseInfo(connection, entry, null);
            }
            connection.disconnect();
        } catch (Exception e) {
            // Only unchecked exceptions can reach this catch, because nothing in the try block
            // declares a checked one. If a response was already recorded above and entry.isEnd()
            // is now true, this second call changes nothing.
            recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public boolean usingProxy() {
        return connection.usingProxy();
    }

    @Override
    public void connect() throws IOException {
        // Request details are captured before connecting, so the start time comes before the
        // network work; a failed connect ends the entry with the exception.
        try {
            recordRequestInfo(connection, entry);
            connection.connect();
        } catch (Exception e) {
            recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public boolean getAllowUserInteraction() {
        return connection.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return connection.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        try {
            recordRequestInfo(connection, entry);
            return connection.getContent();
        } catch (Exception e) {
            recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        try {
            recordRequestInfo(connection, entry);
            return connection.getContent(types);
        } catch (Exception e) {
            recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public String getContentEncoding() {
        return connection.getContentEncoding();
    }

    @Override
    public int getContentLength() {
        return connection.getContentLength();
    }

    @Override
    public String getContentType() {
        return connection.getContentType();
    }

    @Override
    public long getDate() {
        // Unlike the network-starting calls, the date and error-stream reads never run
        // recordRequestInfo; they only record a failure.
        try {
            return connection.getDate();
        } catch (Exception e) {
            recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public InputStream getErrorStream() {
        try {
            return connection.getErrorStream();
        } catch (Exception e) {
            recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        return connection.getHeaderFieldDate(field, defaultValue);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return connection.getInstanceFollowRedirects();
    }

    @Override
    public Permission getPermission() throws IOException {
        return connection.getPermission();
    }

    @Override
    public String getRequestMethod() {
        return connection.getRequestMethod();
    }

    @Override
    public int getResponseCode() throws IOException {
        // Asking for the response code can itself send the request, so recordRequestInfo runs here
        // too; after an earlier call has set the host URL it does nothing.
        try {
            recordRequestInfo(connection, entry);
            return connection.getResponseCode();
        } catch (Exception e) {
            recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public String getResponseMessage() throws IOException {
        try {
            recordRequestInfo(connection, entry);
            return connection.getResponseMessage();
        } catch (Exception e) {
            recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        connection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        connection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        connection.setRequestMethod(method);
    }

    @Override
    public boolean getDefaultUseCaches() {
        return connection.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return connection.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return connection.getDoOutput();
    }

    @Override
    public long getExpiration() {
        return connection.getExpiration();
    }

    @Override
    public String getHeaderField(int pos) {
        return connection.getHeaderField(pos);
    }

    @Override
    public String getHeaderField(String key) {
        return connection.getHeaderField(key);
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        return connection.getHeaderFieldInt(field, defaultValue);
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        return connection.getHeaderFieldKey(posn);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public long getIfModifiedSince() {
        return connection.getIfModifiedSince();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        try {
            recordRequestInfo(connection, entry);
            // Only the normal body stream is wrapped for counting; the stream from getErrorStream
            // is returned as is.
            return new CountingInputStream(connection.getInputStream(), entry);
        } catch (Exception e) {
            recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public long getLastModified() {
        return connection.getLastModified();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        try {
            // Capturing request data here means a POST body write starts the timer before any
            // bytes are sent.
            recordRequestInfo(connection, entry);
            return connection.getOutputStream();
        } catch (Exception e) {
            recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public int getReadTimeout() {
        return connection.getReadTimeout();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return connection.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return connection.getRequestProperty(field);
    }

    @Override
    public URL getURL() {
        return connection.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return connection.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        connection.setAllowUserInteraction(newValue);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        connection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        connection.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        connection.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        connection.setDoOutput(newValue);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        connection.setIfModifiedSince(newValue);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        connection.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        connection.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        connection.setUseCaches(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        // The long overload is forwarded only on API level 19 and above; on older levels this call
        // does nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            connection.setFixedLengthStreamingMode(contentLength);
        }
    }

    /**
     * Package-private; connection must be non-null, because its URL is read for the superclass
     * before the field is set.
     */
    HttpUrlConnectionWrapper(HttpURLConnection connection, HttpInformationEntry entry) {
        super(connection.getURL());
        this.connection = connection;
        this.entry = entry;
    }

    /**
     * The empty request host URL means "not yet recorded"; setting it makes later calls skip the
     * whole block. Example: getOutputStream followed by getResponseCode on one wrapper records the
     * start time and headers only at the getOutputStream call.
     */
    static void recordRequestInfo(HttpURLConnection connection, HttpInformationEntry entry) {
        if (connection == null || entry == null) {
            return;
        }
        if (TextUtils.isEmpty(entry.getRequestHostUrl())) {
            try {
                // The start time is taken first, so the duration also covers the header capture
                // and DNS lookup below.
                entry.setStartTime(StatsUtils.currentServerTimeMillis());
                URL url = connection.getURL();
                // When the cloudyTraceHeaderHost request property is set, HttpDataQueue.buildUrl
                // receives it together with the URL to form the recorded host URL.
                String requestHost = connection.getRequestProperty("cloudyTraceHeaderHost");
                entry.setRequestHostUrl(HttpDataQueue.buildUrl(url, requestHost));
                entry.setHiro_trace_id(StringUtils2.sanitizeValue(connection.getRequestProperty("snTraceId")));
                // Only entries marked for the HTTP list tag the request with snTraceType. The
                // standard connection throws IllegalStateException if properties are set after it
                // has connected; that exception reaches the outer catch and is only logged.
                if (entry.isAddToHttpList()) {
                    connection.setRequestProperty("snTraceType", "SDK");
                }
                // Headers are read after the snTraceType tag is added, so the recorded head
                // includes it.
                entry.setRequestHead(StatsUtils.mapToString(connection.getRequestProperties()));
                String pageUrl = connection.getRequestProperty("sn_page_source");
                if (!TextUtils.isEmpty(pageUrl)) {
                    entry.setPageUrl(pageUrl);
                }
                try {
                    // A separate lookup of the URL host fills in the server IP. It runs on the
                    // caller's thread and can block; if it fails, the IP stays unset and the rest
                    // of the record is kept.
                    InetAddress[] addrs = InetAddress.getAllByName(url.getHost());
                    StatsUtils.setServerIpFromArray(addrs, entry);
                } catch (Exception e) {
                    //ignore
                }
            } catch (Exception e) {
                // Recording failures are logged and never thrown, so they do not change the
                // outcome of the request.
                TraceLog.logThrowable(e);
            }
        }
    }

    /**
     * With a null exception it reads content length, status code and response headers before
     * ending the entry. If nothing has gone to the network yet, getResponseCode can send the
     * request at this point. With an exception it skips the reads and passes e to endEntry.
     */
    static void recordResponseInfo(HttpURLConnection connection, HttpInformationEntry entry, Exception e) {
        if (connection == null || entry == null) {
            return;
        }
        if (!entry.isEnd()) {
            if (null == e) {
                try {
                    // HttpURLConnection gives -1 when the length is unknown; -1 and 0 both leave
                    // the stored response length untouched.
                    if (connection.getContentLength() > 0) {
                        entry.setResponseLength(connection.getContentLength());
                    }
                    entry.setStatusCode(Integer.toString(connection.getResponseCode()));
                    entry.setResponseHead(StatsUtils.mapToString(connection.getHeaderFields()));
                } catch (Exception ignore) {
                    // A failed read is logged and the entry is still ended below, with no
                    // exception attached.
                    TraceLog.error("HttpURLConnection.getResponseCode() IOException");
                }
            }
            HttpDataQueue.endEntry(entry, e);
            if (connection instanceof HttpUrlConnectionWrapper) {
                //传入的连接是包装类时执行一次检查
                MAAService.tryCheckHttpMaaByException(entry);
            }
        }
    }

    /**
     * Delegates, so logs show the real connection rather than this wrapper.
     */
    @Override
    public String toString() {
        return connection.toString();
    }
}
