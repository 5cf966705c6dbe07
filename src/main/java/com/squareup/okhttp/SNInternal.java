/*
 * Wraps OkHttp 2's Internal hook and forwards every call to the wrapped instance, adding timing
 * around connection setup and TLS configuration. Timing applies only when the recorder is not
 * skipped and statistics are enabled. In that case network lookups are wrapped in SNNetwork,
 * connectAndSetOwner records the connect start and end, and apply records the TLS start time.
 * apply writes secureConnStart into the current HttpInfoRecorder entry, and connectAndSetOwner
 * later reads it to decide whether to write secureConnEnd. When recording is skipped or disabled,
 * every method behaves exactly like the delegate.
 */
package com.squareup.okhttp;

import com.squareup.okhttp.internal.Internal;
import com.squareup.okhttp.internal.InternalCache;
import com.squareup.okhttp.internal.Network;
import com.squareup.okhttp.internal.RouteDatabase;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.RouteException;
import com.squareup.okhttp.internal.http.Transport;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.StatisticsConfig;
import com.mivaro.statistics.tools.okhttp2.SNNetwork;
import com.mivaro.statistics.tools.record.HttpInfoRecorder;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatUtils;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

import okio.BufferedSink;
import okio.BufferedSource;

public class SNInternal extends Internal {

    /**
     * This is the wrapped Internal implementation, and every override ends up calling it.
     */
    private Internal internal;

    public SNInternal(Internal internal) {
        this.internal = internal;
    }

    @Override
    public Transport newTransport(Connection connection, HttpEngine httpEngine) throws IOException {
        return internal.newTransport(connection, httpEngine);
    }

    @Override
    public boolean clearOwner(Connection connection) {
        return internal.clearOwner(connection);
    }

    @Override
    public void closeIfOwnedBy(Connection connection, Object o) throws IOException {
        internal.closeIfOwnedBy(connection, o);
    }

    @Override
    public int recycleCount(Connection connection) {
        return internal.recycleCount(connection);
    }

    @Override
    public void setProtocol(Connection connection, Protocol protocol) {
        internal.setProtocol(connection, protocol);
    }

    @Override
    public void setOwner(Connection connection, HttpEngine httpEngine) {
        internal.setOwner(connection, httpEngine);
    }

    @Override
    public boolean isReadable(Connection connection) {
        return internal.isReadable(connection);
    }

    @Override
    public void addLenient(Headers.Builder builder, String s) {
        internal.addLenient(builder, s);
    }

    @Override
    public void addLenient(Headers.Builder builder, String s, String s1) {
        internal.addLenient(builder, s, s1);
    }

    @Override
    public void setCache(OkHttpClient okHttpClient, InternalCache internalCache) {
        internal.setCache(okHttpClient, internalCache);
    }

    @Override
    public InternalCache internalCache(OkHttpClient okHttpClient) {
        return internal.internalCache(okHttpClient);
    }

    @Override
    public void recycle(ConnectionPool connectionPool, Connection connection) {
        internal.recycle(connectionPool, connection);
    }

    @Override
    public RouteDatabase routeDatabase(OkHttpClient okHttpClient) {
        return internal.routeDatabase(okHttpClient);
    }

    @Override
    public Network network(OkHttpClient okHttpClient) {
        // The condition is checked on each call, so a change to the recorder or the configuration
        // affects the next lookup rather than being fixed when this object is built.
        return (!HttpInfoRecorder.isSkipped() && !StatisticsConfig.getInstance().isDisabled()) ?
                new SNNetwork(internal.network(okHttpClient)) :
                internal.network(okHttpClient);
    }

    @Override
    public void setNetwork(OkHttpClient okHttpClient, Network network) {
        internal.setNetwork(okHttpClient, network);
    }

    @Override
    public void connectAndSetOwner(OkHttpClient client, Connection connection, HttpEngine owner, Request request) throws RouteException {
        // When bypassed, every timing field is left untouched.
        if (HttpInfoRecorder.isSkipped() || StatisticsConfig.getInstance().isDisabled()) {
            internal.connectAndSetOwner(client, connection, owner, request);
            return;
        }

        StatLog.log("SNInternal connectAndSetOwner start, set connectStart time");
        HttpInformationEntry httpInformationEntry = HttpInfoRecorder.getInstance().getEntry();
        // If the connection is already open, the entry keeps whatever connectStart it held, since
        // no new connection is made.
        if (!connection.isConnected()) {
            httpInformationEntry.connectStart = StatUtils.currentTime();
        }
        internal.connectAndSetOwner(client, connection, owner, request);
        // This value is nonzero only after apply has run for this entry, so a plain HTTP
        // connection gets no secure end time.
        if (httpInformationEntry.secureConnStart != 0) {
            httpInformationEntry.secureConnEnd = StatUtils.currentTime();
            StatLog.log("SNInternal connectAndSetOwner end, set secureConnEnd time");
        }
        // connectEnd is written on every path past the bypass, even for a connection that was
        // already connected.
        httpInformationEntry.connectEnd = StatUtils.currentTime();
        StatLog.log("SNInternal connectAndSetOwner end, set connectEnd time");
    }

    @Override
    public void callEnqueue(Call call, Callback responseCallback, boolean forWebSocket) {
        internal.callEnqueue(call, responseCallback, forWebSocket);
    }

    @Override
    public void callEngineReleaseConnection(Call call) throws IOException {
        internal.callEngineReleaseConnection(call);
    }

    @Override
    public Connection callEngineGetConnection(Call call) {
        return internal.callEngineGetConnection(call);
    }

    @Override
    public BufferedSource connectionRawSource(Connection connection) {
        return (BufferedSource) internal.connectionRawSource(connection);
    }

    @Override
    public BufferedSink connectionRawSink(Connection connection) {
        return (BufferedSink) internal.connectionRawSink(connection);
    }

    @Override
    public void connectionSetOwner(Connection connection, Object o) {
        internal.connectionSetOwner(connection, o);
    }

    @Override
    public void apply(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback) {
        // apply uses the same bypass rule as connectAndSetOwner.
        if (HttpInfoRecorder.isSkipped() || StatisticsConfig.getInstance().isDisabled()) {
            internal.apply(tlsConfiguration, sslSocket, isFallback);
            return;
        }

        internal.apply(tlsConfiguration, sslSocket, isFallback);
        // The time is taken after the delegate's TLS configuration returns.
        HttpInfoRecorder.getInstance().getEntry().secureConnStart = StatUtils.currentTime();
        StatLog.log("SNInternal apply end, set secureConnStart time");
    }
}
