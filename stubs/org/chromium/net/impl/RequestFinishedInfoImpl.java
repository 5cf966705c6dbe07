/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net.impl;

import org.chromium.net.CronetException;
import org.chromium.net.NetworkException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * RequestFinishedInfo holding its values.
 */
public class RequestFinishedInfoImpl extends RequestFinishedInfo {

    private final String url;
    private final Collection<Object> annotations;
    private final RequestFinishedInfo.Metrics metrics;
    private final int finishedReason;
    private final UrlResponseInfo responseInfo;
    private final CronetException exception;

    /**
     * Extra values to report (see {@link #getExtReportMap()}).
     */
    public Map<String, Object> extReportMap = Collections.emptyMap();

    public RequestFinishedInfoImpl(String url, Collection<Object> annotations,
                                   RequestFinishedInfo.Metrics metrics, int finishedReason,
                                   UrlResponseInfo responseInfo, CronetException exception) {
        this.url = url;
        this.annotations = annotations == null ? Collections.emptyList() : annotations;
        this.metrics = metrics;
        this.finishedReason = finishedReason;
        this.responseInfo = responseInfo;
        this.exception = exception;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Collection<Object> getAnnotations() {
        return annotations;
    }

    @Override
    public RequestFinishedInfo.Metrics getMetrics() {
        return metrics;
    }

    @Override
    public int getFinishedReason() {
        return finishedReason;
    }

    @Override
    public UrlResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public NetworkException getException() {
        return exception instanceof NetworkException ? (NetworkException) exception : null;
    }

    @Override
    public String getConnIp() {
        return responseInfo == null ? "" : responseInfo.getConnIp();
    }

    @Override
    public String[] getAttemptIps() {
        if (responseInfo != null && responseInfo.getConnIp().length() > 0) {
            return new String[]{responseInfo.getConnIp()};
        }
        return new String[0];
    }

    @Override
    public Map<String, Object> getExtReportMap() {
        return extReportMap;
    }
}
