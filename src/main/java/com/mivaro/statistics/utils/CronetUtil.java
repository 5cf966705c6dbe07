/*
 * Sends OkHttp requests through a shared Cronet engine when one can be had, and turns each
 * finished Cronet request into an HttpInformationEntry queued on HttpDataQueue. newCall asks
 * CronetInstance for the engine, and if there is none, initCronetEngine builds one with a
 * MetricListener that passes each RequestFinishedInfo to SyncMetricToEntry. Engine creation is
 * guarded by a lock and a static failure flag, so after one thrown error no further attempts are
 * made. SyncMetricToEntry copies timings, IP attempts, headers, redirects, extension values and
 * errors into the entry, filtering header names and connection protocols through the two static
 * lists.
 */
package com.mivaro.statistics.utils;

import android.text.TextUtils;

import com.mivaro.maa.cronet.CronetInstance;
import com.mivaro.maa.cronet.MetricListener;
import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.cache.HttpDataQueue;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.CronetCall;
import okhttp3.CronetExceptionUtil;
import okhttp3.CronetRequestStat;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.chromium.net.CronetEngine;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

public final class CronetUtil {
    public static final String TAG = "CronetUtil";
    private static final Lock lock = new ReentrantLock();
    /**
     * Header names left out of the recorded request and response headers; matching is exact and
     * case-sensitive, so a lower-case "cookie" would be kept.
     */
    private static final List<String> REMOVED_HEADERS = Arrays.asList(new String[]{"Host", "Cookie", "Set-Cookie", "Set-Cookie2", "hiro_trace_id", "snTraceId", "snTraceType", "sn_page_source"});
    /**
     * Negotiated protocols that are not recorded as the "protocol" trace value, so only values
     * outside this list, such as "h2", appear.
     */
    private static final List<String> REMOVED_CONN_PROTOCOL = Arrays.asList(new String[]{"http/1.1", "HTTP/1.1", "unknown", "", "http/1.0", "HTTP/1.0"});
    public static boolean initFailedFlag = false;

    /**
     * When no engine is available, returnNullIfInitEngineFail chooses between returning null and
     * returning a plain client.newCall(request) that bypasses Cronet.
     */
    public static Call newCall(OkHttpClient client, Request request, boolean returnNullIfInitEngineFail) {
        Call call = null;
        CronetEngine cronetEngine = CronetInstance.get();
        if (cronetEngine == null) {
            long current = System.currentTimeMillis();
            cronetEngine = initCronetEngine();
            TraceLog.verboseWithTag(TAG, "initCronetEngine = " + (System.currentTimeMillis() - current) + "ms", new Object[0]);
        }
        if (cronetEngine == null) {
            if (!returnNullIfInitEngineFail) {
                call = client.newCall(request);
            }
            return call;
        }
        return CronetCall.newRealCall(cronetEngine, client, request);
    }

    public static CronetEngine initCronetEngine() {
        // Without the single pool no engine is built, and the failure flag stays unset, so a later
        // call can try again.
        if (StatisticsService.getSinglePool() == null) {
            return null;
        }
        CronetEngine cronetEngine = null;
        // tryLock does not wait, so a caller arriving while another thread is building the engine
        // gets null and falls back in newCall. Nothing here clears initFailedFlag once it is true,
        // so Cronet stays off for the rest of the process.
        if (!initFailedFlag && lock.tryLock()) {
            try {
                cronetEngine = CronetInstance.initEngine(StatisticsService.getSinglePool(), new MetricListener() {
                    @Override
                    public final void onRequestFinished(RequestFinishedInfo info) {
                        try {
                            SyncMetricToEntry(info);
                        } catch (Exception e) {
                            TraceLog.logThrowable(e);
                        }
                    }
                });
            } catch (Throwable t) {
                TraceLog.logThrowableWithTagAndReport(TAG, t, true);
                initFailedFlag = true;
            } finally {
                lock.unlock();
            }
        }
        return cronetEngine;
    }

    public static void SyncMetricToEntry(RequestFinishedInfo cronetMetrics) {
        if (!StatisticsService.getHttpPool().isStatisticsReady()) {
            return;
        }
        // Cancelled requests return here, before any entry is built.
        if (cronetMetrics.getFinishedReason() == RequestFinishedInfo.CANCELED) {
            TraceLog.infoWithTag(TAG, "cronet cancel not collect it, " + cronetMetrics.getUrl(), new Object[0]);
            return;
        }
        CronetRequestStat requestFinishedInfo = null;
        // Only the first CronetRequestStat annotation is used; without one the request is not
        // recorded.
        Iterator it = cronetMetrics.getAnnotations().iterator();
        while (it.hasNext()) {
            Object annotation = it.next();
            if (annotation instanceof CronetRequestStat) {
                requestFinishedInfo = (CronetRequestStat) annotation;
                break;
            }
        }
        if (requestFinishedInfo == null) {
            TraceLog.infoWithTag(TAG, "cronet stat is null, not collect it, " + cronetMetrics.getUrl(), new Object[0]);
            return;
        }
        HttpInformationEntry entry = new HttpInformationEntry();
        entry.setHiro_trace_id(requestFinishedInfo.traceId());
        entry.setAddToHttpList(requestFinishedInfo.httpCollect());
        if (!TextUtils.isEmpty(requestFinishedInfo.pageId())) {
            entry.setPageUrl(requestFinishedInfo.pageId());
        }
        long delayTime = 0;
        Map<String, String> ext = requestFinishedInfo.extension();
        if (ext != null) {
            // When addST is "1" in any case, a numeric delayST is subtracted from the start time:
            // with addST=1, delayST=200 and a request start of 10,000 ms, the start time is 9,800.
            // Every key with a non-null value except addST, delayST included, is copied as a trace
            // value. A non-numeric delayST leaves the offset at 0.
            boolean old = "1".equalsIgnoreCase(ext.get("addST"));
            for (String key : ext.keySet()) {
                if (!(key == null || ext.get(key) == null)) {
                    if (!"addST".equalsIgnoreCase(key)) {
                        entry.addTraceRouteOther(key, ext.get(key));
                        if (old && "delayST".equalsIgnoreCase(key)) {
                            try {
                                delayTime = Long.valueOf(ext.get(key)).longValue();
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
            }
        }
        entry.setRequestHostUrl(cronetMetrics.getUrl());
        RequestFinishedInfo.Metrics metrics = cronetMetrics.getMetrics();
        if (metrics != null) {
            entry.setResponseLength(metrics.getReceivedByteCount());
            entry.setStartTime(getDateTime(metrics.getRequestStart()) - delayTime);
            entry.setDnsStart(getDateTime(metrics.getDnsStart()));
            entry.setDnsEnd(getDateTime(metrics.getDnsEnd()));
            entry.setConnectStart(getDateTime(metrics.getConnectStart()));
            entry.setConnectEnd(getDateTime(metrics.getConnectEnd()));
            entry.setSecureConnStart(getDateTime(metrics.getSslStart()));
            entry.setSecureConnEnd(getDateTime(metrics.getSslEnd()));
            entry.setSendStart(getDateTime(metrics.getSendingStart()));
            entry.setSendEnd(getDateTime(metrics.getSendingEnd()));
            // The first-packet phase runs from the end of sending to the response start, and the
            // response start also opens the remaining-packet phase, so the phases join without a
            // gap.
            entry.setFirstPkgStart(entry.getSendEnd());
            entry.setFirstPkgEnd(getDateTime(metrics.getResponseStart()));
            entry.setRemainingPkgStart(getDateTime(metrics.getResponseStart()));
            entry.setRemainingPkgEnd(getDateTime(metrics.getRequestEnd()));
            entry.setEndTime(getDateTime(metrics.getRequestEnd()));
            entry.addTraceRouteOther("reused", metrics.getSocketReused() ? 1 : 0);
        } else {
            // Without metrics only the end time is set, to the current time.
            entry.setEndTime(getDateTime(new Date()));
        }
        String ip = cronetMetrics.getConnIp();
        String[] iP = cronetMetrics.getAttemptIps();
        // With no attempt list, the connected IP, if there is one, becomes the server IP.
        if (iP == null || iP.length <= 0) {
            if (ip != null) {
                entry.setServerIP(ip);
            }
        } else {
            // On success the last attempted IP is the connected one; the others are recorded as failed attempts.
            int count = 1;
            // Attempts are numbered from 1 and at most 9 are read. With attempts [a, b, c] and
            // finished reason 0, serverIP is a, connFail1 is a, connFail2 is b and connIp is c;
            // with any other reason, c becomes connFail3. A single attempt only sets serverIP,
            // then the loop breaks. Empty entries are skipped but still use up their number.
            while (count <= iP.length && count < 10) {
                ip = iP[count - 1];
                if (!TextUtils.isEmpty(ip)) {
                    if (count == 1) {
                        entry.setServerIP(ip);
                    }
                    if (iP.length != 1) {
                        if (count != iP.length || cronetMetrics.getFinishedReason() != 0) {
                            entry.addTraceRouteOther("connFail" + count, ip);
                        } else {
                            entry.addTraceRouteOther("connIp", ip);
                        }
                    } else {
                        break;
                    }
                }
                count++;
            }
        }
        MAAService.setMaaFast(entry);
        UrlResponseInfo responseInfo = cronetMetrics.getResponseInfo();
        if (responseInfo != null) {
            entry.setStatusCode(responseInfo.getHttpStatusCode() + "");
            handleHeaders(responseInfo, entry);
            if (!REMOVED_CONN_PROTOCOL.contains(responseInfo.getNegotiatedProtocol())) {
                entry.addTraceRouteOther("protocol", responseInfo.getNegotiatedProtocol());
            }
            List<String> urlChain = responseInfo.getUrlChain();
            // Index 0 of the chain is the requested URL, so redirects are numbered from 1; at most
            // five are recorded, each cut to its first 50 characters.
            if (urlChain != null && urlChain.size() > 1) {
                List<String> urlChain2 = Collections.unmodifiableList(urlChain);
                for (int count = 1; count < urlChain2.size() && count <= 5; count++) {
                    String chain = urlChain2.get(count);
                    if (!TextUtils.isEmpty(chain)) {
                        entry.addTraceRouteOther("redirect" + count, chain.substring(0, Math.min(50, chain.length())));
                    }
                }
            }
        }
        Map<String, Object> extReportMap = cronetMetrics.getExtReportMap();
        if (extReportMap != null && extReportMap.size() > 0) {
            for (String key2 : extReportMap.keySet()) {
                entry.addTraceRouteOther(key2, extReportMap.get(key2));
            }
        }
        // A converted Cronet exception fills the error fields of the entry.
        IOException exception = CronetExceptionUtil.toException(cronetMetrics.getException());
        if (exception != null) {
            StatsUtils.fillExceptionInfo(entry, exception);
        } else if (cronetMetrics.getFinishedReason() == RequestFinishedInfo.CANCELED) {
            StatsUtils.fillExceptionInfo(entry, new IOException("Canceled"));
        }
        // The entry is queued only when StatsUtils.setDnsIP returns false; a true result leaves it
        // unqueued here.
        if (cronetMetrics.getFinishedReason() == RequestFinishedInfo.CANCELED || !StatsUtils.setDnsIP(entry)) {
            HttpDataQueue.addEntry(entry);
        }
    }

    /**
     * Null maps to 0, so a phase that Cronet did not report is recorded as 0 and not as a
     * server-adjusted time.
     */
    public static long getDateTime(Date date) {
        if (date == null) {
            return 0;
        }
        return StatsUtils.adjustToServerTime(date.getTime());
    }

    /**
     * A cloudyTraceHeaderHost request header replaces the host in the recorded URL, and any error
     * there keeps the URL set earlier. Headers are stored as the string form of the filtered map,
     * so a null map is stored as "null". A parsable Content-Length header then overrides the
     * received byte count taken from the metrics.
     */
    private static void handleHeaders(UrlResponseInfo responseInfo, HttpInformationEntry entry) {
        Map<String, List<String>> allReqHeaders = responseInfo.getAllReqHeaders();
        Map<String, List<String>> allRespHeaders = responseInfo.getAllHeaders();
        List<String> customHost = null;
        if (allReqHeaders != null) {
            customHost = (List) allReqHeaders.get("cloudyTraceHeaderHost");
        }
        if (customHost != null) {
            try {
                entry.setRequestHostUrl(HttpDataQueue.buildUrl(new URL(responseInfo.getUrl()), customHost.get(0)));
            } catch (Exception e) {
            }
        }
        entry.setRequestHead(getRemovedHeaders(allReqHeaders) + "");
        entry.setResponseHead(getRemovedHeaders(allRespHeaders) + "");
        if (allRespHeaders != null) {
            try {
                if (allRespHeaders.get("Content-Length") != null) {
                    entry.setResponseLength(Long.valueOf((String) ((List) allRespHeaders.get("Content-Length")).get(0)));
                }
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Builds a new HashMap without the names in REMOVED_HEADERS, reusing the input's value lists;
     * a null map returns null.
     */
    private static Map<String, List<String>> getRemovedHeaders(Map<String, List<String>> headerMap) {
        if (headerMap == null) {
            return null;
        }
        Map<String, List<String>> newMap = new HashMap();
        for (String key : headerMap.keySet()) {
            if (!REMOVED_HEADERS.contains(key)) {
                newMap.put(key, headerMap.get(key));
            }
        }
        return newMap;
    }
}
