/*
 * Races several Cronet attempts of one OkHttp request and hands the events of a single winning
 * attempt to the caller's UrlRequest.Callback, cancelling the others. All attempts share one table
 * of host names and addresses. sendRequest launches attempt 1, 2, and so on, and arms a watchdog
 * that launches the next attempt after delayInterval ms. An attempt that fails, or gets a 5xx
 * response, may launch the next one at once, up to maxSeqNo attempts. Each MultiRequestCallback
 * claims bestRequest under lock, after which the other attempts' callbacks cancel or drop their
 * events. A process-wide cache keyed by the joined host names remembers the name and address that
 * served a response and may move that address forward for later delegates; outcomes gather in
 * metrics for hand reporting.
 */
package okhttp3;

import android.text.TextUtils;
import android.util.Pair;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.config.ConfigManager2;
import com.mivaro.maa.cronet.CronetInstance;
import com.mivaro.maa.log.SumasLog;
import com.mivaro.maa.util.AppInfo2;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.http.HttpMethod;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public final class CronetMultiRequestDelegate {
    private static final String kLogTag = "CronetMRDelegate";
    private static final String kLogTag2 = "CronetMR";
    /**
     * Number of the latest attempt launched: 0 until the first sendRequest, then 1, 2, and so on.
     * It is written only inside synchronized sendRequest and read without that monitor by
     * callbacks and the watchdog, hence volatile.
     */
    private volatile int seqNo = 0;
    /**
     * Cap on attempts, set by initData to the address count clamped to 1..10; it stays 1 if
     * initData fails, so only one attempt can start.
     */
    private int maxSeqNo = 1;
    private final CronetEngine engine;
    /**
     * Milliseconds between watchdog-driven attempts, read once from the global setting at
     * construction; it also scales the slow cutoff used in the callbacks.
     */
    private final int delayInterval = MAAGlobal.mrDelayInterval;
    /**
     * Every launched attempt, keyed by its callback; the winner walks the values to cancel all
     * attempts but its own.
     */
    final Map<UrlRequest.Callback, CronetRequest> requestTasks = new ConcurrentHashMap<>();
    /**
     * originalRequest, client and userCallback are only read here and must be assigned before the
     * first sendRequest. The URL and headers come from originalRequest without a null check, a
     * null client just skips per-request timeouts, and the winner's events go to userCallback.
     */
    Request originalRequest = null;
    OkHttpClient client = null;
    UrlRequest.Callback userCallback = null;
    /**
     * Guards the claim of bestRequest, so only one callback can win even when several arrive at
     * the same time.
     */
    private final Object lock = new Object();
    /**
     * Callback of the winning attempt; once it is non-null, every other callback cancels its own
     * request or drops its event.
     */
    volatile MultiRequestCallback bestRequest = null;
    /**
     * Set when an undecided attempt reports onCanceled; from then on callbacks drop their events
     * and sendRequest launches nothing.
     */
    volatile boolean canceled = false;
    private String[][] hostIps = new String[0][];
    /**
     * Host name and address loaded from the cache. Two empty strings mean nothing was cached,
     * which sameIp and onFailed treat as no match.
     */
    private Pair<String, String> lastSucPair = new Pair<>("", "");
    /**
     * Shared by every delegate in the process. The key is the row names joined with "@"; the value
     * is "name@address" for the last connection address found in the table. Example: rows h1 and
     * h2 give the key "h1@h2".
     */
    private static final Map<String, String> lastSucIpCache = new ConcurrentHashMap<>();
    /**
     * Wall-clock start, used for the slow cutoff in the callbacks and for the age passed to each
     * CronetRequest.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * Filled per delegate: mrFailN holds "slow", an HTTP status or a net error code for attempt N;
     * isMC, connC and mrDnsN entries are added on success or failure.
     */
    private final Map<String, Object> metrics = new ConcurrentHashMap<>();
    /**
     * Created lazily by startTimer and reused each time it is re-armed.
     */
    private TimeoutWatchdog timer = null;

    /**
     * initData may rewrite rows of hosts in place, and the same array then becomes hostIps.
     */
    public CronetMultiRequestDelegate(CronetEngine engine, String[][] hosts) {
        this.engine = engine;
        initData(hosts);
    }

    /**
     * Each row is a host name followed by its addresses. Rows with fewer than two entries are left
     * out of the count; every row name forms the cache key. Any exception keeps the defaults: hostIps stays empty
     * and maxSeqNo stays 1.
     */
    private void initData(String[][] hosts) {
        // The first pass only gathers row names, to build the same cache key that findCname writes
        // and onFailed clears.
        try {
            List<String> data = new ArrayList<>();
            for (int i = 0; i < hosts.length; i++) {
                if (hosts[i].length >= 1) {
                    data.add(hosts[i][0]);
                }
            }

            Pair<String, String> sucData = loadLastSuc(data);
            if (sucData != null) {
                lastSucPair = new Pair<>(sucData.first, sucData.second);
            }

            int sum = 0;
            for (int i = 0; i < hosts.length; i++) {
                if (hosts[i].length >= 2) {
                    // 放前
                    if (TextUtils.equals(lastSucPair.first, hosts[i][0])) {
                        // When the cached name matches this row, the cached address is put right
                        // after the name, ahead of the row's own addresses, if AppInfo2.canPrepend
                        // allows it. The row is replaced in the caller's array.
                        List list = new ArrayList(Arrays.asList(hosts[i]));
                        if (AppInfo2.canPrepend(lastSucPair.second,
                                list.subList(1, list.size()))) {
                            list.add(1, lastSucPair.second);
                        }
                        hosts[i] = (String[]) list.toArray(new String[0]);
                    }
                    // Counts addresses after the insert, so an inserted address adds one.
                    sum += hosts[i].length - 1;
                }
            }

            this.hostIps = hosts;
            this.maxSeqNo = Math.min(10, Math.max(1, sum));
            SumasLog.debugFormat(kLogTag, "lastSucCnameIp: (%s,%s), seqMax=%d", lastSucPair.first, lastSucPair.second, maxSeqNo);
        } catch (Exception e) {
            SumasLog.debugFormat(kLogTag, "initData failure", e);
        }
    }

    /**
     * Picks the response URL when Cronet supplied info, else the original request URL, else an
     * empty string; it only feeds log lines.
     */
    private String urlOf(UrlResponseInfo nullableInfo) {
        if (nullableInfo != null) {
            return nullableInfo.getUrl();
        }

        if (originalRequest != null) {
            return originalRequest.url().toString();
        }

        return "";
    }

    /**
     * One instance per attempt, carrying that attempt's number. Each event checks whether another
     * attempt has won or the call was canceled, then tries to claim bestRequest, then forwards to
     * userCallback.
     */
    final class MultiRequestCallback extends UrlRequest.Callback {
        /**
         * Shadows the outer seqNo; the latest attempt number is reached through
         * CronetMultiRequestDelegate.this.seqNo.
         */
        private int seqNo;

        MultiRequestCallback(int seqNo) {
            this.seqNo = seqNo;
        }

        private void logEvent(String method) {
            SumasLog.debugFormat(kLogTag, "%s, this seqNo:%d, cur seqNo:%d, best seqNo: %d",
                    method, seqNo, CronetMultiRequestDelegate.this.seqNo, bestRequest != null ? bestRequest.seqNo : -1);
        }

        /**
         * Removes this attempt's own mrFail entry, so the report holds only the other attempts'
         * outcomes. With useMcDns it adds mrDns1..mrDnsN, one per host row, each being the row
         * printed as a list. An empty map is reported as null, otherwise as a read-only view of
         * the live map.
         */
        private void reportMetrics(UrlRequest urlRequest, boolean useMcDns) {
            logEvent("handReportMetrics");

            metrics.remove(failKey(seqNo));
            if (useMcDns) {
                for (int i = 1; i <= hostIps.length; i++) {
                    metrics.put("mrDns" + i, "" + Arrays.asList(hostIps[i - 1]));
                }
            }

            urlRequest.handReportReportMetrics(metrics.isEmpty() ? null : Collections.unmodifiableMap(metrics));
        }

        @Override
        public final void onRedirectReceived(final UrlRequest urlRequest, final UrlResponseInfo urlResponseInfo,
                final String url) throws Exception {
            SumasLog.debugFormat(kLogTag, "MR%d onRedirectReceived", seqNo);
            // Check for invalid state transitions.
            if ((bestRequest != null && bestRequest != this) || canceled) {
                // Reached when another attempt has won or the call was canceled: this request is
                // stopped and nothing reaches userCallback.
                logEvent("onRedirectReceived");
                urlRequest.cancel();
                return;
            }

            // 只允许一个成功即可返回
            if (bestRequest != this) {
                // The unlocked check skips the lock once this attempt has already won. Inside the
                // lock bestRequest is read again, since another callback may have claimed it in
                // between.
                synchronized (lock) {
                    if (bestRequest != null) {
                        urlRequest.cancel();
                        return;
                    } else {
                        bestRequest = this;
                        if (!canceled) {
                            // 取消其他请求
                            Iterator<CronetRequest> iter = requestTasks.values().iterator();
                            CronetRequest cronetRequest;
                            while (iter.hasNext()) {
                                cronetRequest = iter.next();
                                if (cronetRequest.urlRequest != urlRequest) {
                                    cronetRequest.cancel();
                                }
                            }
                        }

                        // Claiming also disarms the watchdog, so no further attempt launches after
                        // a winner exists.
                        stopTimer();
                    }
                }
            }

            // Called for its side effect: if the redirect's connection address is in the table,
            // the cache entry for this host set is updated. The returned name is not used.
            findCname(urlResponseInfo.getConnIp());
            userCallback.onRedirectReceived(urlRequest, urlResponseInfo, url);
        }

        @Override
        public final void onResponseStarted(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) throws Exception {
            SumasLog.debugFormat(kLogTag, "MR%d onResponseStarted: %s, code=%d, connIp=%s", seqNo, urlOf(urlResponseInfo), urlResponseInfo.getHttpStatusCode(), urlResponseInfo.getConnIp());
            // A status of 400 or more is recorded before the guard, so it appears in the report
            // even if another attempt wins.
            if (urlResponseInfo.getHttpStatusCode() >= 400) {
                metrics.put(failKey(seqNo), urlResponseInfo.getHttpStatusCode());
            }

            // Check for invalid state transitions.
            if ((bestRequest != null && bestRequest != this) || canceled) {
                logEvent("onResponseStarted");
                urlRequest.cancel();
                return;
            }

            // The do-while(false) acts as a breakable block: a break leaves causeType null, so
            // this response is used as it is.
            String causeType = null;
            do {
                // Once the latest attempt runs past max(5000, (seqNo + 1) * delayInterval) ms with
                // slow triggering on, no further attempt is started. Example: delayInterval 2000
                // gives 5000 ms for attempt 1 and 8000 ms for attempt 3.
                if (seqNo == CronetMultiRequestDelegate.this.seqNo && MAAGlobal.mrTriggerSlow
                        && System.currentTimeMillis() - startTime >= Math.max(5000, (seqNo + 1) * delayInterval)) {
                    SumasLog.debugFormat(kLogTag, "timer invalid, directly use seq=%d result", seqNo);
                    break;
                }

                // With no network available, launching another attempt is skipped.
                if (!AppInfo2.isNetworkAvailable(GlobalContext.getContext())) {
                    SumasLog.error(kLogTag, "network closed");
                    break;
                }

                // Check 5xx, cert error
                if (MAAGlobal.mrTrigger5xx && (urlResponseInfo.getHttpStatusCode() >= 500 && urlResponseInfo.getHttpStatusCode() < 600)
                        && seqNo < maxSeqNo) {
                    // Every cause also requires seqNo below maxSeqNo, so the response of attempt
                    // maxSeqNo is never retried.
                    causeType = "5xx";
                } else if (MAAGlobal.mrTriggerCertErr && CronetExceptionUtil.isCronetCertErr(null)
                        && seqNo < maxSeqNo) {
                    causeType = "certerr";
                } else if (CronetExceptionUtil.triggerErr(null)
                        && seqNo < maxSeqNo) {
                    causeType = "neterr";
                }
            } while (false);

            // A retry cause passes control to sendRequest and withholds this response from
            // userCallback. sendRequest starts nothing unless this is still the latest attempt,
            // and the method returns either way.
            if (!TextUtils.isEmpty(causeType)) {
                sendRequest(seqNo);
                return;
            }

            // 只允许一个成功即可返回
            if (bestRequest != this) {
                synchronized (lock) {
                    if (bestRequest != null) {
                        urlRequest.cancel();
                        return;
                    } else {
                        bestRequest = this;
                        if (!canceled) {
                            // 取消其他请求
                            Iterator<CronetRequest> iter = requestTasks.values().iterator();
                            CronetRequest cronetRequest;
                            while (iter.hasNext()) {
                                cronetRequest = iter.next();
                                if (cronetRequest.urlRequest != urlRequest) {
                                    cronetRequest.cancel();
                                }
                            }
                        }

                        stopTimer();
                    }
                }
            }

            // Reached only by the attempt holding bestRequest.
            userCallback.onResponseStarted(urlRequest, urlResponseInfo);
        }

        @Override
        public final void onReadCompleted(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, ByteBuffer byteBuffer) throws Exception {
            // Check for invalid state transitions.
            if ((bestRequest != null && bestRequest != this) || canceled) {
                logEvent("onReadCompleted");
                urlRequest.cancel();
                return;
            }

            // 只允许一个成功即可返回
            if (bestRequest != this) {
                // This is the same claim as in the earlier events; when this attempt has already
                // won, the lock is skipped and the chunk goes straight to userCallback.
                synchronized (lock) {
                    if (bestRequest != null) {
                        urlRequest.cancel();
                    } else {
                        bestRequest = this;
                        if (!canceled) {
                            // 取消其他请求
                            Iterator<CronetRequest> iter = requestTasks.values().iterator();
                            CronetRequest cronetRequest;
                            while (iter.hasNext()) {
                                cronetRequest = iter.next();
                                if (cronetRequest.urlRequest != urlRequest) {
                                    cronetRequest.cancel();
                                }
                            }
                        }

                        stopTimer();
                    }
                }
            }

            userCallback.onReadCompleted(urlRequest, urlResponseInfo, byteBuffer);
        }

        @Override
        public final void onSucceeded(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
            SumasLog.debugFormat(kLogTag, "MR%d onSucceeded, url: %s", seqNo, urlOf(urlResponseInfo));
            // Decides whether reportMetrics adds the host table rows.
            boolean useMcDns = false;
            // Check for invalid state transitions.
            if ((bestRequest != null && bestRequest != this) || canceled) {
                // Returns without cancelling, since the request has already finished.
                logEvent("onSucceeded");
                return;
            }

            // 只允许一个成功即可返回
            if (bestRequest != this) {
                synchronized (lock) {
                    if (bestRequest != null) {
                        urlRequest.cancel();
                    } else {
                        bestRequest = this;
                        if (!canceled) {
                            // 取消其他请求
                            Iterator<CronetRequest> iter = requestTasks.values().iterator();
                            CronetRequest cronetRequest;
                            while (iter.hasNext()) {
                                cronetRequest = iter.next();
                                if (cronetRequest.urlRequest != urlRequest) {
                                    cronetRequest.cancel();
                                }
                            }
                        }

                        stopTimer();
                    }
                }
            }

            int code = urlResponseInfo.getHttpStatusCode();
            // Only 2xx responses update the cache and metrics. connC names the row whose address
            // served the response, and isMC is set to 0 when that name differs from the first
            // row's name. Exceptions, such as an empty table, are swallowed so the user still gets
            // onSucceeded.
            if (code / 100 == 2) {
                String cname = findCname(urlResponseInfo.getConnIp());
                try {
                    if (!TextUtils.isEmpty(cname)) {
                        if (!cname.equalsIgnoreCase(hostIps[0][0])) {
                            metrics.put("isMC", 0);
                        }

                        metrics.put("connC", cname);
                    }
                } catch (Exception ignore) {
                }
            }

            // The user callback runs before reporting, so metrics are handed over after the caller
            // has seen the result.
            userCallback.onSucceeded(urlRequest, urlResponseInfo);

            // Any status of 400 or more, except 403 and 404, adds the host table to the report.
            if (code >= 400 && code != 404 && code != 403) {
                useMcDns = true;
            }

            reportMetrics(urlRequest, useMcDns);
        }

        @Override
        public final void onFailed(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, CronetException e) {
            SumasLog.debugFormat(kLogTag, "MR%d onFailed, url:%s, exception: %s", seqNo, urlOf(urlResponseInfo), e);
            if (e != null && seqNo == 1) { // first request failed, clear the cached last successful ip
                try {
                    // The key is built the same way as in findCname and loadLastSuc, so the entry
                    // for this host set is dropped. Nothing is removed when no pair was loaded or
                    // the cache is empty.
                    if (TextUtils.isEmpty(lastSucPair.first) || lastSucIpCache.isEmpty()) {
                        // 无需清除
                    } else {
                        StringBuilder dataKey = new StringBuilder();
                        for (int i = 0; i < hostIps.length; i++) {
                            if (i > 0) {
                                dataKey.append("@");
                            }
                            dataKey.append(hostIps[i][0]);
                        }

                        lastSucIpCache.remove(dataKey.toString());
                        SumasLog.debugFormat(kLogTag, "clearLastSucIpData : %s", dataKey);
                    }
                } catch (Exception ignore) {
                }
            }
            // Recorded before the guard, so every failed attempt leaves its net error code in the
            // report.
            metrics.put(failKey(seqNo), CronetExceptionUtil.getNetError(e));

            // Check for invalid state transitions.
            if ((bestRequest != null && bestRequest != this) || canceled) {
                logEvent("onFailed");
                return;
            }

            // -1 stands for no response info; it never falls in the 5xx range.
            int httpCode = -1;
            if (urlResponseInfo != null) {
                httpCode = urlResponseInfo.getHttpStatusCode();
            }

            // Here the real exception and status feed the cause checks.
            String causeType = null;
            do {
                if (seqNo == CronetMultiRequestDelegate.this.seqNo && MAAGlobal.mrTriggerSlow
                        && System.currentTimeMillis() - startTime >= Math.max(5000, (seqNo + 1) * delayInterval)) {
                    SumasLog.debugFormat(kLogTag, "timer invalid, directly use seq=%d result", seqNo);
                    break;
                }

                if (!AppInfo2.isNetworkAvailable(GlobalContext.getContext())) {
                    SumasLog.error(kLogTag, "network closed");
                    break;
                }

                // Check 5xx, cert error
                if (MAAGlobal.mrTrigger5xx && (httpCode >= 500 && httpCode < 600)
                        && seqNo < maxSeqNo) {
                    causeType = "5xx";
                } else if (MAAGlobal.mrTriggerCertErr && CronetExceptionUtil.isCronetCertErr(e)
                        && seqNo < maxSeqNo) {
                    causeType = "certerr";
                } else if (CronetExceptionUtil.triggerErr(e)
                        && seqNo < maxSeqNo) {
                    causeType = "neterr";
                }
            } while (false);

            // A retry cause returns without telling userCallback or reporting. The failure is
            // forwarded only when no cause was found.
            if (!TextUtils.isEmpty(causeType)) {
                sendRequest(seqNo);
                return;
            }

            if (bestRequest != this) {
                synchronized (lock) {
                    if (bestRequest != null) {
                        urlRequest.cancel();
                    } else {
                        bestRequest = this;
                        if (!canceled) {
                            // 取消其他请求
                            Iterator<CronetRequest> iter = requestTasks.values().iterator();
                            CronetRequest cronetRequest;
                            while (iter.hasNext()) {
                                cronetRequest = iter.next();
                                if (cronetRequest.urlRequest != urlRequest) {
                                    cronetRequest.cancel();
                                }
                            }
                        }

                        stopTimer();
                    }
                }
            }

            // The winning failure goes to userCallback, and its report always includes the host
            // table.
            userCallback.onFailed(urlRequest, urlResponseInfo, e);
            reportMetrics(urlRequest, true);
        }

        @Override
        public final void onCanceled(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
            SumasLog.debugFormat(kLogTag, "MR%d onCanceled, url: %s", seqNo, urlOf(urlResponseInfo));
            // Check for invalid state transitions.
            if ((bestRequest != null && bestRequest != this) || canceled) {
                logEvent("onCanceled");
                return;
            }

            // canceled is set before the lock, so the claim below skips the sibling-cancel loop.
            // Afterwards every other callback drops its events and sendRequest refuses to launch.
            canceled = true;
            if (bestRequest != this) {
                synchronized (lock) {
                    if (bestRequest != null) {
                        urlRequest.cancel();
                    } else {
                        bestRequest = this;
                        if (!canceled) {
                            // 取消其他请求
                            Iterator<CronetRequest> iter = requestTasks.values().iterator();
                            CronetRequest cronetRequest;
                            while (iter.hasNext()) {
                                cronetRequest = iter.next();
                                if (cronetRequest.urlRequest != urlRequest) {
                                    cronetRequest.cancel();
                                }
                            }
                        }

                        stopTimer();
                    }
                }
            }

            userCallback.onCanceled(urlRequest, urlResponseInfo);
        }

        /**
         * Returns true. Metrics leave through reportMetrics on success and failure, while a
         * canceled attempt reports nothing.
         */
        @Override
        public final boolean isHandReportMode() {
            return true;
        }
    }

    /**
     * Launches attempt seq + 1 only if seq is still the latest number, the cap is not reached, no
     * winner exists and the call is not canceled. Example: sendRequest(0) starts attempt 1, and
     * the watchdog's sendRequest(1) starts attempt 2; a late failure of attempt 1 then calls
     * sendRequest(1), finds seqNo 2 and starts nothing. The method is synchronized on this, not on
     * lock.
     */
    final synchronized void sendRequest(int seq) {
        if (seqNo < maxSeqNo && !canceled && bestRequest == null && seq == seqNo) {
            // The new attempt is first marked "slow". A later status or net error for it
            // overwrites the mark, and reportMetrics removes the winner's own entry.
            seqNo++;
            // 重试的记录
            metrics.put(failKey(seqNo), "slow");
            CronetRequest request = new CronetRequest(Math.abs(System.currentTimeMillis() - startTime), seqNo, lastSucPair, hostIps);
            MultiRequestCallback callback = new MultiRequestCallback(seqNo);
            requestTasks.put(callback, request);
            SumasLog.debugFormat(kLogTag, "Starting MR%d, url:%s", seqNo, urlOf(null));

            OkHttpClient currentClient = client;
            Request moleOriginalRequest = originalRequest;
            CronetEngine engine = this.engine;
            if (!request.started) {
                String url = moleOriginalRequest.url().url().toString();
                UrlRequest.Builder builder = engine.newUrlRequestBuilder(url, callback, CronetInstance.dispatcher().getExecutorService());
                try {
                    // Annotation data for stat collection: the attempt number, hdns 2, the method
                    // when it is not GET, delay values from attempt 2 on, and the config strategy
                    // if there is one. Any exception here is ignored, so the request is still
                    // sent.
                    if (builder instanceof ExperimentalUrlRequest.Builder) {
                        String traceId = moleOriginalRequest.header("snTraceId");
                        String snPageSource = moleOriginalRequest.header("sn_page_source");
                        String traceType = moleOriginalRequest.header("snTraceType");
                        Map<String, String> params = new HashMap<>();
                        params.put("mr", String.valueOf(request.seqNo));
                        params.put("hdns", "2");
                        if (!moleOriginalRequest.method.equals("GET")) {
                            params.put("method", moleOriginalRequest.method);
                        }

                        if (request.seqNo > 1) {
                            params.put("addST", MAAGlobal.mrAddDT ? "1" : "0");
                            params.put("delayST", request.createdAt + "");
                        }

                        String strategy = ConfigManager2.getInstance().getStrategyString();
                        if (!TextUtils.isEmpty(strategy)) {
                            params.put("cfgMode", strategy);
                        }

                        SumasLog.debugFormat(kLogTag2, "ctsdk collect extensions:%s", params);

                        ((ExperimentalUrlRequest.Builder) builder)
                                .addRequestAnnotation(CronetRequestStat.create(traceId, traceType, snPageSource, params));
                    }
                } catch (Exception ignored) {
                }
                // For methods that may carry a body, the body is uploaded when present. A form
                // Content-Type is added when the caller set none, even when there is no body.
                if (HttpMethod.permitsRequestBody(moleOriginalRequest.method())) {
                    if (moleOriginalRequest.body() != null) {
                        builder.setUploadDataProvider(new RequestBodyUploader(moleOriginalRequest.body()),
                                CronetInstance.dispatcher().getExecutorService());
                    }

                    if (moleOriginalRequest.header("Content-Type") == null) {
                        builder.addHeader("Content-Type",
                                "application/x-www-form-urlencoded");
                    }
                }

                CronetRequest.applyHeaders(url, moleOriginalRequest.headers(), builder, request.seqNo);
                if (moleOriginalRequest.cacheControl().noCache()) {
                    builder.disableCache();
                }
                builder.setHttpMethod(moleOriginalRequest.method());

                // set multi request
                if (request.seqNo > 0 && request.headerPairs.length > 0) {
                    // Multi-request args are set only for a positive attempt number and a
                    // non-empty header list from CronetRequest; otherwise the request goes out
                    // without them and a warning is logged.
                    builder.setMultiRequestArgs(request.extraHeader.first, request.extraHeader.second,
                            request.headerPairs, request.seqNo);
                } else {
                    SumasLog.warn(kLogTag2, "invalid set mr args!!!");
                }

                // Per-request timeouts copy the client's connect, read and write values; with the
                // flag off or no client, none are set here.
                if (MAAGlobal.perReqTimeoutOpen && currentClient != null) {
                    SumasLog.debugFormat(kLogTag2, "setTimeout conn: %d, read:%d, write:%d", currentClient.connectTimeout, currentClient.readTimeout, currentClient.writeTimeout);
                    builder.setTimeout(currentClient.connectTimeout, currentClient.readTimeout, currentClient.writeTimeout);
                }

                // Stored in the CronetRequest held by requestTasks, where the winner's cancel loop
                // compares it with its own request.
                request.urlRequest = builder.build();
                request.urlRequest.start();
                request.started = true;
            }

            // Re-arms the watchdog on each launch, so the next attempt follows delayInterval ms
            // after this one unless a winner or a cancel stops it.
            startTimer();
        } else {
            // This branch only logs why nothing was launched, then disarms the watchdog.
            if (seqNo >= maxSeqNo) {
                SumasLog.warn(kLogTag, "reach max seq multi request: " + seqNo);
            }

            if (canceled) {
                SumasLog.debug(kLogTag, "cancel multi req, stop timer");
            }

            if (bestRequest != null) {
                SumasLog.debug(kLogTag, "get best multi req, stop timer");
            }

            if (seq != seqNo) {
                SumasLog.debug(kLogTag, "not last seq trigger req, e.g. 1->3");
            }

            stopTimer();
        }
    }

    /**
     * Does nothing unless slow triggering is on. The watchdog is built once; its timedOut calls
     * sendRequest with the latest number read at fire time, which launches the next attempt if
     * that is still allowed.
     */
    private synchronized void startTimer() {
        if (!MAAGlobal.mrTriggerSlow) {
            return;
        }

        try {
            if (this.timer == null) {
                this.timer = new TimeoutWatchdog() {
                    @Override
                    protected final void timedOut() {
                        super.timedOut();
                        CronetMultiRequestDelegate.this.sendRequest(CronetMultiRequestDelegate.this.seqNo);
                    }
                };

                TimeoutWatchdog timeoutWatchdog = this.timer;
                // Example: delayInterval 2000 gives timeoutNanos 2,000,000,000.
                long timeout = delayInterval;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                if (timeout < 0L) {
                    throw new IllegalArgumentException("timeout < 0: " + timeout);
                } else if (unit == null) {
                    throw new IllegalArgumentException("unit == null");
                } else {
                    timeoutWatchdog.timeoutNanos = unit.toNanos(timeout);
                }
            } else {
                // A pending schedule is cancelled before it is scheduled again.
                stopTimer();
            }

            SumasLog.debug(kLogTag, "timer enter");
            TimeoutWatchdog timeoutWatchdog = this.timer;
            // timedOut serves here as the armed flag: it is set when scheduled and cleared by
            // exit. A timeout of 0 ns leaves the watchdog unscheduled. Exceptions, including a
            // negative interval, are swallowed and leave no timer running.
            if (timeoutWatchdog.timedOut) {
                throw new IllegalStateException("Unbalanced enter/exit");
            } else {
                long timeoutNanos = timeoutWatchdog.timeoutNanos;
                if (timeoutNanos != 0L) {
                    timeoutWatchdog.timedOut = true;
                    TimeoutWatchdog.schedule(timeoutWatchdog, timeoutNanos);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Not synchronized; it is called from sendRequest and from callbacks that hold lock.
     */
    private void stopTimer() {
        TimeoutWatchdog timeoutWatchdog = this.timer;
        if (timeoutWatchdog != null) {
            boolean push = exit(timeoutWatchdog);
            if (push) {
                SumasLog.debugFormat(kLogTag, "timer exit: %s", push);
            }
        }
    }

    /**
     * Returns false when the watchdog is not armed; otherwise it clears the flag and returns the
     * result of TimeoutWatchdog.cancel.
     */
    private boolean exit(TimeoutWatchdog timeoutWatchdog) {
        if (!timeoutWatchdog.timedOut) {
            return false;
        } else {
            timeoutWatchdog.timedOut = false;
            return TimeoutWatchdog.cancel(timeoutWatchdog);
        }
    }

    /**
     * Null or empty addresses never match, and text is compared ignoring case. When either side
     * contains "::", both are parsed as addresses, so "2001:db8::1" matches
     * "2001:db8:0:0:0:0:0:1". Parse errors count as no match.
     */
    private static boolean sameIp(String ip1, String ip2) {
        if (TextUtils.isEmpty(ip1) || TextUtils.isEmpty(ip2)) {
            return false;
        }

        if (ip1.equalsIgnoreCase(ip2)) {
            return true;
        }
        // IPv6 addresses may be written in different forms
        if (ip1.contains("::") || ip2.contains("::")) {
            try {
                if (InetAddress.getByName(ip1).equals(InetAddress.getByName(ip2))) {
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    private String findCname(String ip) {
        try {
            if (sameIp(ip, lastSucPair.second)) {
                return lastSucPair.first;
            }

            StringBuilder dataKey = new StringBuilder();
            String cname = "";
            for (int i = 0; i < hostIps.length; i++) {
                String[] item = hostIps[i];
                if (i > 0) {
                    dataKey.append("@");
                }

                dataKey.append(item[0]);
                if (TextUtils.isEmpty(cname)) {
                    for (int j = 1; j < item.length; j++) {
                        if (sameIp(ip, item[j])) {
                            cname = item[0];
                            break;
                        }
                    }
                }
            }

            // No row lists the address, so an empty name is returned and the cache is left alone.
            if (TextUtils.isEmpty(cname)) {
                return cname;
            }

            String key = dataKey.toString();
            String value = cname + "@" + ip;
            // Skips the write when the same value is already cached, compared ignoring case.
            if (value.equalsIgnoreCase(lastSucIpCache.get(key))) {
                return cname;
            }

            synchronized (lastSucIpCache) {
                lastSucIpCache.put(key, value);
            }

            SumasLog.debugFormat(kLogTag, "setLastSucIpData: map.key=%s, value=%s", key, value);
            return cname;
        } catch (Exception e) {
        }

        // Any exception yields null; callers either test the result with TextUtils.isEmpty or
        // ignore it.
        return null;
    }

    /**
     * Returns null for an empty name list, a missing entry, or a value that does not split on "@"
     * into exactly two non-empty parts.
     */
    private static Pair<String, String> loadLastSuc(List<String> list) {
        try {
            if (list.size() == 0) {
                return null;
            }

            StringBuilder sb = new StringBuilder();
            String data;
            for (int i = 0; i < list.size(); i++) {
                data = list.get(i);
                if (i > 0) {
                    sb.append("@");
                }

                sb.append(data);
            }

            data = lastSucIpCache.get(sb.toString());
            SumasLog.debugFormat(kLogTag, "getLastSucIpData: %s", data);
            if (!TextUtils.isEmpty(data)) {
                String[] arr = data.split("@");
                if (arr.length == 2 && !TextUtils.isEmpty(arr[0]) && !TextUtils.isEmpty(arr[1])) {
                    return new Pair<>(arr[0], arr[1]);
                }
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * Example: attempt 2 uses the key "mrFail2".
     */
    private static String failKey(int seqNo) {
        return "mrFail" + seqNo;
    }
}
