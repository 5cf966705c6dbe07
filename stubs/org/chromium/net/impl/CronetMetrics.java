/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net.impl;

import org.chromium.net.RequestFinishedInfo;

import java.util.Date;

/**
 * Metrics from millisecond timestamps; -1 means the phase did not happen.
 */
public class CronetMetrics extends RequestFinishedInfo.Metrics {

    private final long requestStartMs;
    private final long dnsStartMs;
    private final long dnsEndMs;
    private final long connectStartMs;
    private final long connectEndMs;
    private final long sslStartMs;
    private final long sslEndMs;
    private final long sendingStartMs;
    private final long sendingEndMs;
    private final long pushStartMs;
    private final long pushEndMs;
    private final long responseStartMs;
    private final long requestEndMs;
    private final boolean socketReused;
    private final long sentByteCount;
    private final long receivedByteCount;

    public CronetMetrics(long requestStartMs, long dnsStartMs, long dnsEndMs, long connectStartMs,
                         long connectEndMs, long sslStartMs, long sslEndMs, long sendingStartMs, long sendingEndMs,
                         long pushStartMs, long pushEndMs, long responseStartMs, long requestEndMs,
                         boolean socketReused, long sentByteCount, long receivedByteCount) {
        this.requestStartMs = requestStartMs;
        this.dnsStartMs = dnsStartMs;
        this.dnsEndMs = dnsEndMs;
        this.connectStartMs = connectStartMs;
        this.connectEndMs = connectEndMs;
        this.sslStartMs = sslStartMs;
        this.sslEndMs = sslEndMs;
        this.sendingStartMs = sendingStartMs;
        this.sendingEndMs = sendingEndMs;
        this.pushStartMs = pushStartMs;
        this.pushEndMs = pushEndMs;
        this.responseStartMs = responseStartMs;
        this.requestEndMs = requestEndMs;
        this.socketReused = socketReused;
        this.sentByteCount = sentByteCount;
        this.receivedByteCount = receivedByteCount;
    }

    private static Date toDate(long ms) {
        return ms == -1 ? null : new Date(ms);
    }

    @Override
    public Date getRequestStart() {
        return toDate(requestStartMs);
    }

    @Override
    public Date getDnsStart() {
        return toDate(dnsStartMs);
    }

    @Override
    public Date getDnsEnd() {
        return toDate(dnsEndMs);
    }

    @Override
    public Date getConnectStart() {
        return toDate(connectStartMs);
    }

    @Override
    public Date getConnectEnd() {
        return toDate(connectEndMs);
    }

    @Override
    public Date getSslStart() {
        return toDate(sslStartMs);
    }

    @Override
    public Date getSslEnd() {
        return toDate(sslEndMs);
    }

    @Override
    public Date getSendingStart() {
        return toDate(sendingStartMs);
    }

    @Override
    public Date getSendingEnd() {
        return toDate(sendingEndMs);
    }

    @Override
    public Date getPushStart() {
        return toDate(pushStartMs);
    }

    @Override
    public Date getPushEnd() {
        return toDate(pushEndMs);
    }

    @Override
    public Date getResponseStart() {
        return toDate(responseStartMs);
    }

    @Override
    public Date getRequestEnd() {
        return toDate(requestEndMs);
    }

    @Override
    public boolean getSocketReused() {
        return socketReused;
    }

    @Override
    public Long getTtfbMs() {
        return requestStartMs == -1 || responseStartMs == -1 ? null : responseStartMs - requestStartMs;
    }

    @Override
    public Long getTotalTimeMs() {
        return requestStartMs == -1 || requestEndMs == -1 ? null : requestEndMs - requestStartMs;
    }

    @Override
    public Long getSentByteCount() {
        return sentByteCount;
    }

    @Override
    public Long getReceivedByteCount() {
        return receivedByteCount;
    }
}
