/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Response of a request: url chain, status, headers and connection facts.
 */
public class UrlResponseInfo {

    private final List<String> urlChain;
    private final int httpStatusCode;
    private final String httpStatusText;
    private final List<Map.Entry<String, String>> headers;
    private final Map<String, List<String>> requestHeaders;
    private final boolean wasCached;
    private final String negotiatedProtocol;
    private final String connIp;
    private final long receivedByteCount;
    private String tlsVersion;
    private String cipherSuite;
    private List<byte[]> peerCertificates;
    private List<byte[]> localCertificates;

    public UrlResponseInfo(List<String> urlChain, int httpStatusCode, String httpStatusText,
                           List<Map.Entry<String, String>> headers, Map<String, List<String>> requestHeaders,
                           boolean wasCached, String negotiatedProtocol, String connIp, long receivedByteCount) {
        this.urlChain = Collections.unmodifiableList(new ArrayList<>(urlChain));
        this.httpStatusCode = httpStatusCode;
        this.httpStatusText = httpStatusText;
        this.headers = headers == null ? Collections.<Map.Entry<String, String>>emptyList() : headers;
        this.requestHeaders = requestHeaders;
        this.wasCached = wasCached;
        this.negotiatedProtocol = negotiatedProtocol == null ? "" : negotiatedProtocol;
        this.connIp = connIp == null ? "" : connIp;
        this.receivedByteCount = receivedByteCount;
    }

    /**
     * Same as the other constructor, plus the TLS facts of an https response.
     */
    public UrlResponseInfo(List<String> urlChain, int httpStatusCode, String httpStatusText,
                           List<Map.Entry<String, String>> headers, Map<String, List<String>> requestHeaders,
                           boolean wasCached, String negotiatedProtocol, String connIp, long receivedByteCount,
                           String tlsVersion, String cipherSuite, List<byte[]> peerCertificates,
                           List<byte[]> localCertificates) {
        this(urlChain, httpStatusCode, httpStatusText, headers, requestHeaders, wasCached, negotiatedProtocol,
                connIp, receivedByteCount);
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.peerCertificates = peerCertificates;
        this.localCertificates = localCertificates;
    }

    /**
     * TLS version (e.g. "TLSv1.2"), null for a plain http response.
     */
    public String getTlsVersion() {
        return tlsVersion;
    }

    /**
     * Java name of the cipher suite, null for a plain http response.
     */
    public String getCipherSuite() {
        return cipherSuite;
    }

    /**
     * DER-encoded server certificates, null for a plain http response.
     */
    public List<byte[]> getPeerCertificates() {
        return peerCertificates;
    }

    /**
     * DER-encoded client certificates, null when none was sent.
     */
    public List<byte[]> getLocalCertificates() {
        return localCertificates;
    }

    public String getUrl() {
        return urlChain.get(urlChain.size() - 1);
    }

    public List<String> getUrlChain() {
        return urlChain;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getHttpStatusText() {
        return httpStatusText;
    }

    public List<Map.Entry<String, String>> getAllHeadersAsList() {
        return headers;
    }

    /**
     * Response headers by name (names compared without case).
     */
    public Map<String, List<String>> getAllHeaders() {
        Map<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, String> entry : headers) {
            List<String> values = map.get(entry.getKey());
            if (values == null) {
                values = new ArrayList<>();
                map.put(entry.getKey(), values);
            }
            values.add(entry.getValue());
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Headers that were sent with the request.
     */
    public Map<String, List<String>> getAllReqHeaders() {
        return requestHeaders;
    }

    public boolean wasCached() {
        return wasCached;
    }

    public String getNegotiatedProtocol() {
        return negotiatedProtocol;
    }

    /**
     * Address of the server the response came from.
     */
    public String getConnIp() {
        return connIp;
    }

    public long getReceivedByteCount() {
        return receivedByteCount;
    }

    public static Map.Entry<String, String> header(String name, String value) {
        return new AbstractMap.SimpleImmutableEntry<>(name, value);
    }
}
