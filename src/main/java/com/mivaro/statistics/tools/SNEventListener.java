package com.mivaro.statistics.tools;

import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.cache.HttpDataQueue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class SNEventListener extends EventListener{
    private final HttpInformationEntry entry;
    private int connFailed = 0;
    public static final Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            HttpInformationEntry perfNode = HttpDataQueue.createEntry(call.request().url().toString());
            if (perfNode != null) {
                HttpDataQueue.entriesById.put(call.hashCode(), perfNode);
                return new SNEventListener(perfNode);
            } else {
                return EventListener.NONE;
            }
        }
    };



    public SNEventListener(HttpInformationEntry entry) {
        this.entry = entry;
    }

    /**
     * Invoked when a call is attempting to be made.
     */
    @Override
    public void callStart(Call call) {
        printEvent("callStart");
        entry.setStartTime(StatsUtils.currentServerTimeMillis());
        entry.setRequestHostUrl(call.request().url().toString());

    }

    /**
     * Invoked immediately before a DNS lookup.
     */
    @Override
    public void dnsStart(Call call, String domainName) {
        printEvent("dnsStart");
        int temp = SNDnsProcessor.getHttpDnsFlag(domainName);
        if(temp>0){
            entry.addTraceRouteOther("hdns", String.valueOf(temp));
        }

        entry.setDnsStart(StatsUtils.currentServerTimeMillis());
    }

    /**
     * Invoked immediately after a DNS lookup.
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        printEvent("dnsEnd=" + inetAddressList);
        entry.setDnsEnd(StatsUtils.currentServerTimeMillis());
        StatsUtils.setServerIpFromList(inetAddressList, entry);
    }

    /**
     * Invoked immediately before a network connection is attempted
     * to carry an HTTP request.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        printEvent("connectStart: " + inetSocketAddress);
        reused = false;
        entry.setConnectStart(StatsUtils.currentServerTimeMillis());
    }

    /**
     * Invoked immediately before a TLS connection is attempted.
     */
    @Override
    public void secureConnectStart(Call call) {
        printEvent("secureConnectStart");
        entry.setSecureConnStart(StatsUtils.currentServerTimeMillis());
    }

    /**
     * Invoked immediately after a TLS connection is attempted.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        printEvent("secureConnectEnd");
        entry.setSecureConnEnd(StatsUtils.currentServerTimeMillis());
    }

    /**
     * Invoked immediately after a socket connection was attempted.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        printEvent("connectEnd");
        entry.setConnectEnd(StatsUtils.currentServerTimeMillis());
    }

    /**
     * Invoked when a connection attempt fails. A call may be retried if there are other
     * addresses to try. The first failed addresses are recorded in the entry.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        printEvent("connectFailed: " + ioe);
        connFailed++;
        if(connFailed<10){
            try {
                entry.addTraceRouteOther("connFail"+connFailed, inetSocketAddress.getAddress().getHostAddress());
            }

            catch (Throwable e){

            }
        }
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    /**
     * Invoked after a connection has been acquired for the call.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        printEvent("connectionAcquired");
        super.connectionAcquired(call, connection);
        try {
            entry.addTraceRouteOther("reused", reused ? 1 : 0);
            entry.addTraceRouteOther("connIp", connection.socket().getInetAddress().getHostAddress());
        }
        catch (Throwable e){
        }


    }

    /**
     * Invoked immediately before request headers are sent.
     */
    @Override
    public void requestHeadersStart(Call call) {
        printEvent("requestHeadersStart");
        entry.setSendStart(StatsUtils.currentServerTimeMillis());
    }

    /**
     * Invoked immediately after request headers are sent.
     */
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        printEvent("requestHeadersEnd");
        entry.setSendEnd(StatsUtils.currentServerTimeMillis());
        entry.setFirstPkgStart(StatsUtils.currentServerTimeMillis());
    }

    /**
     * Invoked immediately before request body is sent.
     */
    @Override
    public void requestBodyStart(Call call) {
        printEvent("requestBodyStart");
    }

    /**
     * Invoked immediately after request body is sent.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        printEvent("requestBodyEnd");
        entry.setSendEnd(StatsUtils.currentServerTimeMillis());
        entry.setFirstPkgStart(StatsUtils.currentServerTimeMillis());
    }

    /**
     * Invoked immediately before response headers are received.
     */
    @Override
    public void responseHeadersStart(Call call) {
        printEvent("responseHeadersStart");
    }

    /**
     * Invoked immediately after response headers are received.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        printEvent("responseHeadersEnd");
        try {
            entry.setFirstPkgEnd(StatsUtils.currentServerTimeMillis());
            entry.setRemainingPkgStart(StatsUtils.currentServerTimeMillis());
            entry.setStatusCode(String.valueOf(response.code()));
            entry.addTraceRouteOther("protocol", response.protocol());
            entry.setResponseHead(response.headers().toString());
        } catch (Exception e) {
            TraceLog.logThrowable(e);
        }
    }

    /**
     * Invoked immediately before a response body is received.
     */
    @Override
    public void responseBodyStart(Call call) {
        printEvent("responseBodyStart");
    }

    /**
     * Invoked immediately after a response body is received.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        printEvent("responseBodyEnd");
        entry.setRemainingPkgEnd(StatsUtils.currentServerTimeMillis());
        entry.setResponseLength(byteCount);
    }

    /**
     * Invoked when a call is successfully completed.
     */
    @Override
    public void callEnd(Call call) {
        printEvent("callEnd");
        HttpDataQueue.endEntry(this.entry);
    }

    /**
     * Invoked when a call fails permanently.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        printEvent("callFailed");
        if (!call.isCanceled()) {
            HttpDataQueue.endEntry(this.entry, ioe);
        }

    }
    private boolean reused = true;


    private void printEvent(String event){
    }

}
