/*
 * Presents an existing HTTPS connection as a new one so that each exchange's request and outcome
 * are written into an entry while the wrapped connection does all the work. Every method delegates
 * to the wrapped connection. The calls that can start or carry the exchange first pass the
 * connection and entry to recordRequestInfo. When a tracked call fails, the exception goes to
 * recordResponseInfo with the same connection and entry and is then rethrown unchanged, so callers
 * see the same failures as without the wrapper. The response body comes back inside
 * CountingInputStream, which writes its length into the same entry on close, and disconnect
 * records the final response info.
 */
package com.mivaro.statistics.tools;

import android.os.Build;
import android.text.TextUtils;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Delegates to a wrapped HTTPS connection and records request/response information into the entry.
 */
public final class HttpsConnectionWrapper extends HttpsURLConnection {
    /**
     * Shared with the CountingInputStream handed out by getInputStream; disconnect checks it for
     * null before recording.
     */
    private HttpInformationEntry entry;
    /**
     * The real connection: headers, timeouts, method and URL all live here rather than in the
     * wrapper's inherited fields.
     */
    private HttpsURLConnection connection;

    HttpsConnectionWrapper(HttpsURLConnection connection, HttpInformationEntry entry) {
        // The superclass constructor needs a URL, but getURL and the other overridden accessors
        // read from the wrapped connection instead.
        super(connection.getURL());
        this.connection = connection;
        this.entry = entry;
    }

    @Override
    public final String getCipherSuite() {
        return connection.getCipherSuite();
    }

    @Override
    public final Certificate[] getLocalCertificates() {
        return connection.getLocalCertificates();
    }

    @Override
    public final Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        try {
            // Only a failure is recorded here; a successful certificate lookup leaves the entry
            // untouched.
            Certificate[] local = connection.getServerCertificates();
            return local;
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            // Rethrowing from a catch of Exception compiles because the try block can only throw
            // SSLPeerUnverifiedException or unchecked exceptions, and Java rethrows the precise
            // type.
            throw e;
        }
    }

    @Override
    public final void disconnect() {
        try {
            // Response info is recorded on disconnect only when the entry exists and already holds
            // a non-empty request host URL; otherwise the disconnect is passed on without
            // recording.
            if (entry != null && !TextUtils.isEmpty(entry.getRequestHostUrl())) {
                HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, null);
            }
            // Recording runs before the wrapped disconnect, so recordResponseInfo is handed the
            // connection while it is still open.
            connection.disconnect();
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public final boolean usingProxy() {
        return connection.usingProxy();
    }

    @Override
    public final void connect() throws IOException {
        try {
            // Request info is recorded before the wrapped connect, so the entry has the attempt
            // even when connecting fails and the catch adds the failure.
            HttpUrlConnectionWrapper.recordRequestInfo(connection, entry);
            connection.connect();
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public final boolean getAllowUserInteraction() {
        return connection.getAllowUserInteraction();
    }

    @Override
    public final int getConnectTimeout() {
        return connection.getConnectTimeout();
    }

    @Override
    public final Object getContent() throws java.io.IOException {
        try {
            HttpUrlConnectionWrapper.recordRequestInfo(connection, entry);
            // getContent can carry out the whole exchange, so it is tracked the same way as
            // connect.
            return connection.getContent();
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }


    @Override
    public final Object getContent(Class[] types) throws java.io.IOException {
        try {
            HttpUrlConnectionWrapper.recordRequestInfo(connection, entry);
            return connection.getContent(types);
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public final HostnameVerifier getHostnameVerifier() {
        return connection.getHostnameVerifier();
    }

    @Override
    public final Principal getLocalPrincipal() {
        return connection.getLocalPrincipal();
    }

    /**
     * Like the certificate lookup, only a failure reaches the entry.
     */
    @Override
    public final Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        try {
            return connection.getPeerPrincipal();
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public final SSLSocketFactory getSSLSocketFactory() {
        return connection.getSSLSocketFactory();
    }

    @Override
    public final void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        connection.setHostnameVerifier(hostnameVerifier);
    }

    @Override
    public final void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        connection.setSSLSocketFactory(socketFactory);
    }

    @Override
    public final String getContentEncoding() {
        return connection.getContentEncoding();
    }

    @Override
    public final int getContentLength() {
        return connection.getContentLength();
    }

    @Override
    public final String getContentType() {
        return connection.getContentType();
    }

    @Override
    public final long getDate() {
        try {
            // No request info is recorded first; only a failure is passed to the entry.
            return connection.getDate();
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }


    @Override
    public final InputStream getErrorStream() {
        try {
            // The error stream is returned unwrapped, so its bytes are not counted, unlike the
            // body from getInputStream.
            InputStream errorStream = connection.getErrorStream();
            return errorStream;
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public final long getHeaderFieldDate(String field, long defaultValue) {
        return connection.getHeaderFieldDate(field, defaultValue);
    }

    @Override
    public final boolean getInstanceFollowRedirects() {
        return connection.getInstanceFollowRedirects();
    }

    @Override
    public final Permission getPermission() throws java.io.IOException {
        return connection.getPermission();
    }

    @Override
    public final String getRequestMethod() {
        return connection.getRequestMethod();
    }

    @Override
    public final int getResponseCode() throws java.io.IOException {
        try {
            // Callers often call connect and then getResponseCode, so recordRequestInfo can run
            // several times on the same entry for one exchange.
            HttpUrlConnectionWrapper.recordRequestInfo(connection, entry);
            return connection.getResponseCode();
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public final String getResponseMessage() throws java.io.IOException {
        try {
            HttpUrlConnectionWrapper.recordRequestInfo(connection, entry);
            return connection.getResponseMessage();
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public final void setChunkedStreamingMode(int chunkLength) {
        connection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public final void setFixedLengthStreamingMode(int contentLength) {
        connection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public final void setInstanceFollowRedirects(boolean followRedirects) {
        connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public final void setRequestMethod(String method) throws ProtocolException {
        connection.setRequestMethod(method);
    }

    @Override
    public final boolean getDefaultUseCaches() {
        return connection.getDefaultUseCaches();
    }

    @Override
    public final boolean getDoInput() {
        return connection.getDoInput();
    }

    @Override
    public final boolean getDoOutput() {
        return connection.getDoOutput();
    }

    @Override
    public final long getExpiration() {
        return connection.getExpiration();
    }

    @Override
    public final String getHeaderField(int pos) {
        return connection.getHeaderField(pos);
    }

    @Override
    public final String getHeaderField(String key) {
        return connection.getHeaderField(key);
    }

    @Override
    public final int getHeaderFieldInt(String field, int defaultValue) {
        return connection.getHeaderFieldInt(field, defaultValue);
    }

    @Override
    public final String getHeaderFieldKey(int posn) {
        return connection.getHeaderFieldKey(posn);
    }

    @Override
    public final Map<String, List<String>> getHeaderFields() {
        // Header access is not tracked, even though reading headers needs the response.
        return connection.getHeaderFields();
    }

    @Override
    public final long getIfModifiedSince() {
        return connection.getIfModifiedSince();
    }

    @Override
    public final InputStream getInputStream() throws java.io.IOException {
        try {
            HttpUrlConnectionWrapper.recordRequestInfo(connection, entry);
            // Wrapping the body in CountingInputStream defers the response length and end time
            // until the caller closes the stream; a stream that is never closed records neither.
            return new CountingInputStream(connection.getInputStream(), entry);
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public final long getLastModified() {
        return connection.getLastModified();
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        try {
            HttpUrlConnectionWrapper.recordRequestInfo(connection, entry);
            // Output is handed back unwrapped, so the size of the request body is not measured
            // here.
            OutputStream outputStream = connection.getOutputStream();
            return outputStream;
        } catch (Exception e) {
            HttpUrlConnectionWrapper.recordResponseInfo(connection, entry, e);
            throw e;
        }
    }

    @Override
    public final int getReadTimeout() {
        return connection.getReadTimeout();
    }

    @Override
    public final Map<String, List<String>> getRequestProperties() {
        return connection.getRequestProperties();
    }

    @Override
    public final String getRequestProperty(String field) {
        return connection.getRequestProperty(field);
    }

    @Override
    public final URL getURL() {
        return connection.getURL();
    }

    @Override
    public final boolean getUseCaches() {
        return connection.getUseCaches();
    }

    @Override
    public final void setAllowUserInteraction(boolean newValue) {
        connection.setAllowUserInteraction(newValue);
    }

    @Override
    public final void setConnectTimeout(int timeoutMillis) {
        connection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public final void setDefaultUseCaches(boolean newValue) {
        connection.setDefaultUseCaches(newValue);
    }

    @Override
    public final void setDoInput(boolean newValue) {
        connection.setDoInput(newValue);
    }

    @Override
    public final void setDoOutput(boolean newValue) {
        connection.setDoOutput(newValue);
    }

    @Override
    public final void setIfModifiedSince(long newValue) {
        connection.setIfModifiedSince(newValue);
    }

    @Override
    public final void setReadTimeout(int timeoutMillis) {
        connection.setReadTimeout(timeoutMillis);
    }

    @Override
    public final void setRequestProperty(String field, String newValue) {
        connection.setRequestProperty(field, newValue);
    }

    @Override
    public final void setUseCaches(boolean newValue) {
        connection.setUseCaches(newValue);
    }

    @Override
    public final void setFixedLengthStreamingMode(long contentLength) {
        // Below API level 19 the long overload is not delegated and the call has no effect; only
        // the int overload reaches the connection there.
        if (Build.VERSION.SDK_INT >= 19)
            connection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public final void addRequestProperty(String field, String newValue) {
        connection.addRequestProperty(field, newValue);
    }

    @Override
    public final String toString() {
        // Logs and debuggers show the wrapped connection's description rather than the wrapper's.
        return connection.toString();
    }
}
