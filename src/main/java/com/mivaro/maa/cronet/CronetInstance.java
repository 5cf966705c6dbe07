/*
 * Builds one shared Cronet engine from MAAGlobal settings and turns each finished request into a
 * MetricRecord for monitoring. initEngine runs once under the class lock: it creates the internal
 * collector, applies stored config, and configures the builder for HTTP/2, QUIC, timeouts, log
 * file and cache. When a caller listener is given, it also registers a combined listener that runs
 * the caller's listener and then the collector on the reportES thread. The collector copies the
 * CronetRequestStat annotation, timings, IPs and errors into a record, appends it to
 * MaaMonitorManager.records under that list's lock, and flushes at 20. The handReport methods
 * build synthetic RequestFinishedInfo objects from a URL, trace id and error text, and feed them
 * through the same listener.
 */
package com.mivaro.maa.cronet;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.config.ConfigManager2;
import com.mivaro.maa.log.SumasLog;
import com.mivaro.maa.stat.MaaMonitorManager;
import com.mivaro.maa.stat.MetricRecord;
import com.mivaro.maa.util.AppInfo2;
import com.mivaro.maa.util.PrefsUtil;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.CronetExceptionUtil;
import okhttp3.CronetRequestStat;
import okhttp3.CronetDispatcher;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.NetworkException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;
import org.chromium.net.impl.CronetMetrics;
import org.chromium.net.impl.NetworkExceptionImpl;
import org.chromium.net.impl.RequestFinishedInfoImpl;
import org.json.JSONObject;

/**
 * 实例化cronet引擎，供大家使用
 */
public class CronetInstance {
    private static final String TAG = "CronetInstance";
    /**
     * Volatile so that get(), which takes no lock, sees the engine once initEngine publishes it.
     */
    private static volatile CronetEngine instance;
    /**
     * Set by initMaalistener on the first initEngine call; the combined listener calls it after
     * the caller's listener.
     */
    private static MetricListener selfListener;
    //用于监听cronet完成情况，统计接口质量
    static RequestFinishedInfo.Listener gListener;
    /**
     * One non-daemon thread, so listener callbacks and handReport posts run one at a time in
     * submission order.
     */
    public static final ExecutorService reportES = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "MAA Report");
            thread.setDaemon(false);
            return thread;
        }
    });
    private static CronetDispatcher dispatcher = new CronetDispatcher();

    private CronetInstance() {

    }

    /**
     * Returns null until initEngine has completed once.
     */
    public static CronetEngine get() {
        return instance;
    }

    public static RequestFinishedInfo.Listener getListener() {
        return gListener;
    }

    public static CronetDispatcher dispatcher() {
        return dispatcher;
    }

    public static synchronized CronetEngine initEngine(Context context, final MetricListener listener) {
        // Later calls skip all of this and return the existing engine, ignoring the new context
        // and listener.
        if (instance == null) {
            initMaalistener();
            // Runs before the builder below reads the MAAGlobal fields.
            readLocalConfig(context.getApplicationContext());
            final ExperimentalCronetEngine.Builder builder = new ExperimentalCronetEngine.Builder(
                    context.getApplicationContext())
                    .enableHttp2(MAAGlobal.h2Open).enableQuic(MAAGlobal.quicOpen)
                    .setNormalMaxConnection(MAAGlobal.cronetAllConnMax, MAAGlobal.cronetGroupConnMax)
                    .setHttpDns(MAAGlobal.httpdns).setV4PreferOn(MAAGlobal.v4Prefer).setMultiRequest(MAAGlobal.mrOpen)
                    .setMultiRequestHttp2(MAAGlobal.mrOpen && MAAGlobal.mrH2Open)
                    .setTimeout(MAAGlobal.cronetConnTimeout, MAAGlobal.cronetReadTimeout, MAAGlobal.cronetWriteTimeout);
            //初始化quic建链参数
            initQuicCfg(builder);

            if (MAAGlobal.logFileOpen) {
                File file = context.getExternalFilesDir("maa");
                if (file != null) {
                    // The size is passed in bytes; logFileSizeMB 5 gives 5 * 1024 * 1024 =
                    // 5242880.
                    builder.initLogFile(file.getAbsolutePath(), MAAGlobal.logFileSizeMB * 1024 * 1024);
                }
            }
            // 设置cache的容量为1M
            builder.enableHttpCache(0, 1024 * 1024L);

            ExperimentalCronetEngine engine = builder.build();
            // Without a caller listener nothing is attached, so the internal collector never runs
            // and handReportRequestFinished does nothing.
            if (listener != null) {
                gListener =
                        new RequestFinishedInfo.Listener(reportES) {
                            @Override
                            public void onRequestFinished(RequestFinishedInfo requestInfo) {
                                // The caller's listener runs first; if it throws, the collector is
                                // skipped for that request.
                                listener.onRequestFinished(requestInfo);
                                //应用侧主动上报监控数据给MAA
                                selfListener.onRequestFinished(requestInfo);
                            }
                        };
                engine.addRequestFinishedListener(gListener);
            }
            // Assigned only after the listener is attached, so any engine returned by get()
            // already reports finished requests.
            instance = engine;
        }
        return instance;
    }

    /**
     * 创建内部监听，收集cronet请求指标
     */
    private static void initMaalistener() {
        // Collector that converts one finished request into a MetricRecord; every failure inside
        // is logged and drops only that request's record.
        selfListener = new MetricListener() {
            @Override
            public void onRequestFinished(RequestFinishedInfo requestInfo) {
                MaaMonitorManager monitor = MaaMonitorManager.getInstance();
                // Nothing is recorded while monitoring upload is off or no global context exists.
                if (!MAAGlobal.monitorUpOpen || GlobalContext.getContext() == null) {
                    return;
                }
                // The device-level fields are filled on the shared monitor only while its deviceId
                // is empty, and every record copies them from there.
                if (TextUtils.isEmpty(monitor.deviceId)) {
                    monitor.ctUserId = GlobalContext.ctUserId;
                    monitor.appVersion = AppInfo2.getAppVersion(GlobalContext.getContext());
                    monitor.sdkVersion = "2.3.0";
                    monitor.operator = AppInfo2.getOperator(GlobalContext.getContext());
                    monitor.deviceId = AppInfo2.getDeviceId(GlobalContext.getContext());
                }
                // Holding the records list lock keeps the add, the count increment and the flush
                // check together against other code locking the same list.
                synchronized (MaaMonitorManager.records) {
                    // Canceled requests are never recorded.
                    if (requestInfo.getFinishedReason() == RequestFinishedInfo.CANCELED) {
                        SumasLog.debugFormat("MonitorManager", "cronet cancel not collect it, %s", requestInfo.getUrl());
                        return;
                    }
                    CronetRequestStat stat = null;
                    try {
                        // Takes the first CronetRequestStat annotation; a request without one gets
                        // no record, since the trace id and extension map come from it.
                        for (Object ann : requestInfo.getAnnotations()) {
                            if (ann instanceof CronetRequestStat) {
                                stat = (CronetRequestStat) ann;
                                break;
                            }
                        }
                        if (stat == null) {
                            SumasLog.debug("MonitorManager", "cronet stat is null, not collect it, " + requestInfo.getUrl());
                            return;
                        }
                        MetricRecord record = new MetricRecord();
                        record.deviceId = monitor.deviceId;
                        record.appVersion = monitor.appVersion;
                        record.sdkVersion = monitor.sdkVersion;
                        record.ctUserId = monitor.ctUserId;
                        record.reportInterval = monitor.reportInterval;
                        record.channel = monitor.channel;
                        record.samplePercent = monitor.samplePercent;
                        record.operator = monitor.operator;
                        record.traceId = stat.traceId();
                        // Keeps at most 300 characters, so a 450-character URL is cut to its first
                        // 300 before the pipe replacement.
                        if (requestInfo.getUrl().length() > 300) {
                            record.url = requestInfo.getUrl().substring(0, 300);
                        } else {
                            record.url = requestInfo.getUrl();
                        }
                        //url里带有|符号，做替换
                        record.url = record.url.replace("|", "%7c");
                        record.reportFlag = 1;
                        // A URL that no longer parses, for example one cut inside its scheme,
                        // throws into the catch below and the record is dropped.
                        URL url = new URL(record.url);
                        record.host = url.getHost();
                        record.protocol = url.getProtocol();


                        RequestFinishedInfo.Metrics requestMetrics = requestInfo.getMetrics();
                        if (requestMetrics != null) {
                            record.sentBytes = requestMetrics.getSentByteCount();
                            record.receivedBytes = requestMetrics.getReceivedByteCount();
                            // Each phase is computed as calcDuration(end, start); send time runs
                            // from sending end to response start, and response time from response
                            // start to request end.
                            record.dnsTime = MaaMonitorManager.calcDuration(requestMetrics.getDnsEnd(), requestMetrics.getDnsStart());
                            record.connectTime = MaaMonitorManager.calcDuration(requestMetrics.getConnectEnd(), requestMetrics.getConnectStart());
                            record.sslTime = MaaMonitorManager.calcDuration(requestMetrics.getSslEnd(), requestMetrics.getSslStart());
                            record.sendTime = MaaMonitorManager.calcDuration(requestMetrics.getResponseStart(), requestMetrics.getSendingEnd());
                            record.responseTime = MaaMonitorManager.calcDuration(requestMetrics.getRequestEnd(), requestMetrics.getResponseStart());
                            record.totalTimeMs = requestMetrics.getTotalTimeMs();
                            record.socketReused = requestMetrics.getSocketReused() ? 1 : 0;
                        }

                        UrlResponseInfo responseInfo = requestInfo.getResponseInfo();
                        if (responseInfo != null) {
                            record.statusCode = responseInfo.getHttpStatusCode();
                            // The negotiated protocol is kept only for https URLs; other schemes
                            // get an empty string.
                            record.negotiatedProtocol = "https".equalsIgnoreCase(url.getProtocol()) ? responseInfo.getNegotiatedProtocol() : "";
                        }

                        Map<String, String> extensionMap = stat.extension();
                        if (extensionMap.get("mr") != null) {
                            // A non-numeric "mr" or "hdns" value makes parseInt throw, which drops
                            // the whole record.
                            record.multiRequest = Integer.parseInt(extensionMap.get("mr"));
                        }
                        if (extensionMap.get("hdns") != null) {
                            record.hdnsType = Integer.parseInt(extensionMap.get("hdns"));
                        }
                        if (extensionMap.get("method") != null) {
                            record.method = extensionMap.get("method");
                        }

                        // hdns type 1 maps to zdns and 2 to sndns; any other value uses the first
                        // monitor dns type, or an empty string when none are set.
                        if (record.hdnsType == 1) {
                            record.dnsType = "zdns";
                        } else if (record.hdnsType == 2) {
                            record.dnsType = "sndns";
                        } else {
                            record.dnsType = monitor.dnsTypes == null ? "" : monitor.dnsTypes[0];
                        }

                        String lastIp = requestInfo.getConnIp();
                        String[] ipList = requestInfo.getAttemptIps();
                        if (ipList != null && ipList.length > 0) {
                            // Loop index i is one-based. For attempts [a, b, c] on a successful
                            // request, firstIp is a, ipList is "a,b" and finalIp is c; if the
                            // request failed, ipList is "a,b,c" and finalIp is unset. An empty
                            // first entry leaves firstIp unset.
                            for (int i = 1; i <= ipList.length; i++) {
                                String ip = ipList[i - 1];
                                if (TextUtils.isEmpty(ip)) {
                                    continue;
                                }
                                if (i == ipList.length && requestInfo.getFinishedReason() == RequestFinishedInfo.SUCCEEDED) {
                                    record.finalIp = ip;
                                } else {
                                    if (i == 1) {
                                        record.firstIp = ip;
                                    }
                                    if (TextUtils.isEmpty(record.ipList)) {
                                        record.ipList = ip;
                                    } else {
                                        record.ipList = record.ipList + "," + ip;
                                    }
                                }
                            }
                        } else if (lastIp != null) {
                            // With no attempt list, the connected IP becomes finalIp whatever the
                            // outcome.
                            record.finalIp = lastIp;
                        }

                        Map<String, Object> connMap = requestInfo.getExtReportMap();
                        if (connMap != null && connMap.get("connC") != null) {
                            // The "connC" value is cast to String, so any other type throws
                            // ClassCastException and drops the record.
                            record.connCount = (String) connMap.get("connC");
                        }
                        CronetException exception = requestInfo.getException();
                        if (exception != null) {
                            if (exception instanceof NetworkException) {
                                record.errorCode = ((NetworkException) exception).getCronetInternalErrorCode();
                            }
                            // errorName is the simple class name of the exception
                            // CronetExceptionUtil converts this Cronet error into.
                            record.errorName = CronetExceptionUtil.toException(requestInfo.getException()).getClass().getSimpleName();
                        }
                        record.sessionId = monitor.sessionId;
                        record.extra1 = monitor.extra1;
                        record.extra2 = monitor.extra2;
                        record.extra3 = monitor.extra3;
                        record.extra4 = monitor.extra4;
                        MaaMonitorManager.records.add(record);
                        MaaMonitorManager.recordCount++;
                        SumasLog.debugFormat("MonitorManager", "SyncMetricToList traceid:%s; mListSize:%d", record.traceId, MaaMonitorManager.recordCount);
                        // 自动flush
                        if (MaaMonitorManager.recordCount >= 20) {
                            // A flush is triggered when the count reaches 20 or more.
                            monitor.flush(GlobalContext.getContext());
                        }
                    } catch (Exception e) {
                        // Only logged; the record being built is discarded and the listener
                        // returns normally.
                        SumasLog.debug("MonitorManager", "SyncMetricToList error:" + e.toString());
                    }
                }
            }
        };
    }

    /**
     * 初始化quic建链参数
     */
    private static void initQuicCfg(ExperimentalCronetEngine.Builder builder) {
        // Sets nothing unless QUIC is enabled, and also nothing when the domain set is empty.
        if (MAAGlobal.quicOpen) {
            try {
                Set<String> domains = Collections.unmodifiableSet(MAAGlobal.quicDomainSet);
                if (!domains.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (String domain : domains) {
                        if (!TextUtils.isEmpty(domain)) {
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            sb.append(domain);
                            // Every non-empty domain gets a QUIC hint on port 443 and joins the
                            // comma-separated whitelist.
                            builder.addQuicHint(domain, 443, 443);
                        }
                    }
                    JSONObject params = new JSONObject().put("host_whitelist", sb.toString());
                    String quicVers = MAAGlobal.quicVers;
                    if (!TextUtils.isEmpty(quicVers)) {
                        sb = new StringBuilder();
                        for (String ver : quicVers.split(",")) {
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            // quicVers "43,46" becomes "QUIC_VERSION_43,QUIC_VERSION_46". A
                            // non-numeric or space-padded entry throws NumberFormatException into
                            // the catch, so no experimental options are set, although the hints
                            // added above remain.
                            sb.append("QUIC_VERSION_").append(Integer.valueOf(ver));
                        }
                        params.put("quic_version", sb.toString());
                    }
                    // Wraps the parameters as
                    // {"QUIC":{"host_whitelist":"h1,h2","quic_version":"..."}}, with quic_version
                    // present only when versions are configured.
                    params = new JSONObject().put("QUIC", params);
                    builder.setExperimentalOptions(params.toString());
                }
            } catch (Exception e) {
                SumasLog.debugFormat(TAG, "init quic param fail", e);
            }
        }
    }

    /**
     * 读取本地配置，在命令有开启的情况下生效
     */
    private static void readLocalConfig(Context context) {
        try {
            // When nothing is stored under "config", the current settings are left as they are.
            String configJson = PrefsUtil.get(context, "config", "");
            if (TextUtils.isEmpty(configJson)) {
                return;
            }
            boolean httpOpen = PrefsUtil.get(context, "appHttpSwitch", false);
            boolean httpsOpen = PrefsUtil.get(context, "appHttpsSwitch", false);
            // Stored config is applied only if at least one of the http or https switches is on.
            if (!httpOpen && !httpsOpen) {
                return;
            }
            SumasLog.debug(TAG, "try to read local config");
            // parseConfig takes the https flag before the http flag, the reverse of the order they
            // are read above.
            ConfigManager2.getInstance().parseConfig(configJson, httpsOpen, httpOpen, true);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void handReportRequestFinished(String url, String traceId, String errorDetail) {
        // Builds a FAILED info with no metrics and no response, carrying a timed-out network error
        // whose internal code is -7, tagged with the given trace id.
        RequestFinishedInfoImpl info = new RequestFinishedInfoImpl(url,
                Collections.singletonList(CronetRequestStat.create(traceId, null, null)),
                null, RequestFinishedInfo.FAILED,
                null, new NetworkExceptionImpl(errorDetail, NetworkException.ERROR_TIMED_OUT, -7));
        handReportRequestFinished(info);
    }

    public static void handReportRequestFinished(long requestStart, long requestEnd, String url, String traceId, String errorDetail, UrlResponseInfo responseInfo) {
        // Only the request start, request end and current time are known; every other phase
        // timestamp is -1, and the byte counts are 0.
        CronetMetrics metrics = new CronetMetrics(requestStart, -1L, -1L, -1L, -1L, -1L, -1L, -1L, -1L, -1L, -1L, requestEnd, System.currentTimeMillis(), false, 0L, 0L);
        // A 404 response is reported as SUCCEEDED and flagged "unReadBody" in the ext report map.
        // Any other status, or no response at all, is reported as a FAILED timeout.
        if (responseInfo != null && responseInfo.getHttpStatusCode() == 404) {
            RequestFinishedInfoImpl info = new RequestFinishedInfoImpl(url,
                    Collections.singletonList(CronetRequestStat.create(traceId, null, null)),
                    metrics, RequestFinishedInfo.SUCCEEDED,
                    responseInfo, null);
            info.extReportMap = Collections.singletonMap("unReadBody", "1");
            handReportRequestFinished(info);
        } else {
            RequestFinishedInfoImpl info = new RequestFinishedInfoImpl(url,
                    Collections.singletonList(CronetRequestStat.create(traceId, null, null)),
                    metrics, RequestFinishedInfo.FAILED,
                    responseInfo, new NetworkExceptionImpl(errorDetail, NetworkException.ERROR_TIMED_OUT, -7));
            handReportRequestFinished(info);
        }
    }

    public static void handReportRequestFinished(final RequestFinishedInfo info) {
        // gListener is read once; when no listener was registered the info is silently dropped.
        final RequestFinishedInfo.Listener l = gListener;
        if (l != null) {
            // Posting to the listener's executor runs the report on the same reportES thread as
            // engine callbacks, so records stay serialized.
            l.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    CronetInstance.gListener.onRequestFinished(info);
                }
            });
        }
    }
}
