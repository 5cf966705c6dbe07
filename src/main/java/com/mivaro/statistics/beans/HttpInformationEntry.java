/*
 * Collects the metrics of one HTTP request and writes them as one '|'-separated log line through
 * toString. The metrics cover URL, status, headers and size, the DNS, connect, TLS, send and
 * response timestamps, probe results and errors. A thread-local slot holds each thread's entry:
 * getEntry creates it on first use, setEntry installs one and removeEntry clears it. The
 * constructor records network type, current page, exclusive info and start time, and setters fill
 * in the rest. setEndTime fixes totalTime, which isEnd uses to tell a finished entry; most setters
 * ignore null strings and non-positive times and keep the earlier value.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.utils.DeviceUtils2;
import com.mivaro.statistics.utils.PageTracker;
import com.mivaro.statistics.utils.RuntimeMonitor;
import com.mivaro.statistics.utils.StringUtils2;

/**
 * @className: HttpInformationEntry
 * @description: 实体类，为HTTP监控而产生 ；所有与跟后台交互时，业务收集的信息，均保存在此。
 */

public class HttpInformationEntry implements NetProbeResult {
    /**
     * One entry per thread; without removeEntry after a request, a later getEntry on the same
     * thread returns the old entry with its timings.
     */
    private static final ThreadLocal<HttpInformationEntry> threadEntry = new ThreadLocal<>();
    //请求Url
    private String requestHostUrl = "";
    //响应码，200<=响应码<400为成功
    private String statusCode = "";
    private String responseHead = "";
    private String responseLength = "";
    private long startTime;
    private long totalTime;
    //业务发起的网络类型
    private String networkType;
    /**
     * Phase timestamps stay 0 until set; toString zeroes any start/end pair that is unset or
     * reversed.
     */
    private long dnsStart = 0;
    private long dnsEnd = 0;
    private long redirectStart = 0;
    private long redirectEnd = 0;
    private long connectStart = 0;
    private long connectEnd = 0;
    private long secureConnStart = 0;
    private long secureConnEnd = 0;
    private long sendStart = 0;
    private long sendEnd = 0;
    /**
     * Milliseconds from startTime to firstPkgEnd, set only by setFirstPkgEnd.
     */
    private long firstPkgTime;
    private long firstPkgStart = 0;
    private long firstPkgEnd = 0;
    private long remainingPkgStart = 0;
    private long remainingPkgEnd = 0;
    private String requestHead = "";
    private String exceptionCode = "";
    private String exceptionName = "";
    private String exceptionInfo = "";
    /**
     * Stays -1 unless setMaaFast is called; that setter accepts any value.
     */
    private int maaFast = -1;
    private String pingValue = "";
    private String dnsValue = "";
    private String traceRouteValue = "";
    /**
     * Holds the traceroute text under the key tracert, plus any pairs from addTraceRouteOther;
     * toString writes it base64-encoded.
     */
    private JSONObject traceRouteOther = new JSONObject();
    private String hiroTraceId = "";
    private String pageUrl;
    //独有信息
    private String exclusiveInfo;
    //服务器ip
    private String serverIp = "";
    private String localDnsIp = "";
    //是否单独记录此HTTP
    private boolean addToHttpList = false;

    /**
     * Creates and stores the calling thread's entry on first use, so repeated calls on one thread
     * return the same object.
     */
    public static HttpInformationEntry  getEntry() {
        HttpInformationEntry entry = threadEntry.get();
        if (entry == null) {
            entry = new HttpInformationEntry();
            threadEntry.set(entry);
        }
        return entry;
    }
    /**
     * null is ignored, so this cannot clear the slot; removeEntry does that.
     */
    public static void setEntry(HttpInformationEntry entry) {
        if(entry != null){
            threadEntry.set(entry);
        }
    }

    public static void removeEntry(){
        threadEntry.remove();
    }

    /**
     * Lets callers check for an entry without getEntry creating one.
     */
    public static boolean hasEntry(){
        return threadEntry.get() != null ;
    }

    /**
     * networkType is the Wi-Fi RSSI text when Wi-Fi is connected, otherwise
     * RuntimeMonitor.networkName. pageUrl is the aliased info of the current page, or "" when
     * there is none. startTime comes from StatsUtils.currentServerTimeMillis.
     */
    public HttpInformationEntry() {
        if (DeviceUtils2.isWifiConnected(StatisticsService.getSinglePool())) {
            this.networkType = DeviceUtils2.getWifiRssi(StatisticsService.getSinglePool());
        } else {
            this.networkType = RuntimeMonitor.networkName;
        }
        PageTracker pt = PageTracker.getInstance();
        this.pageUrl = pt.currentPage == null ? "" : pt.applyAlias(pt.currentPage).info;
        this.exclusiveInfo = ExclusiveInfo.toLogString();
        startTime = StatsUtils.currentServerTimeMillis();
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * 修改开始时间
     * @param startTime 开始时间
     */
    public void setStartTime(long startTime) {
        // Non-positive values are ignored. Call this before setEndTime and setFirstPkgEnd, which
        // compute their durations from startTime at the moment they are called.
        if (startTime > 0) {
            this.startTime = startTime;
        }
    }

    public void setEndTime(long endTime) {
        // For example, start 1000 and end 1350 give totalTime 350. An end at or before startTime
        // leaves totalTime unchanged, so isEnd stays false if it was never set.
        if (endTime > 0 && endTime > startTime) {
            totalTime = endTime - startTime;
        }
    }

    public long getTotalTime() {
        return totalTime;
    }

    public URL getHostUrl() {
        try {
            // Returns null when the stored URL is empty or malformed.
            return new URL(requestHostUrl);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getRequestHostUrl() {
        return requestHostUrl;
    }


    public void setRequestHostUrl(String requestHostUrl) {
        // The URL is stored in the form StatsUtils.reMakeUrl returns, and that form is what
        // sampling and toString use.
        this.requestHostUrl = StatsUtils.reMakeUrl(requestHostUrl);
    }

    public void setResponseHead(String responseHead) {
        //"|"符号会和本地文件拆分字段冲突,这里提前处理掉。
        this.responseHead = sanitize(responseHead);
    }

    public void setRequestHead(String requestHead) {
        //"|"符号会和本地文件拆分字段冲突,这里提前处理掉。
        this.requestHead = sanitize(requestHead);
    }

    public void setResponseLength(long responseLength) {
        // Zero or negative lengths leave the field "", so no length is logged.
        if (responseLength > 0) {
            this.responseLength = String.valueOf(responseLength);
        }
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * null is ignored and the field keeps ""; isException parses this value.
     */
    public void setStatusCode(String statusCode) {
        if (statusCode != null) {
            this.statusCode = statusCode;
        }
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        if (pageUrl != null) {
            this.pageUrl = pageUrl;
        }
    }

    @Override
    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        if (exceptionCode != null) {
            this.exceptionCode = exceptionCode;
        }
    }

    public void setExceptionName(String exceptionName) {
        if (exceptionName != null) {
            this.exceptionName = exceptionName;
        }
    }

    public void setExceptionInfo(String exceptionInfo) {
        if (exceptionInfo != null) {
            this.exceptionInfo = exceptionInfo;
        }
    }

    public void setMaaFast(int maaFast) {
        this.maaFast = maaFast;
    }

    public String getTraceRouteValue() {
        return traceRouteValue;
    }

    @Override
    public void setTraceRouteValue(String traceRouteValue) {
        if (traceRouteValue != null) {
            this.traceRouteValue = traceRouteValue;
            try {
                // An empty value is stored but not added to traceRouteOther; JSON errors are
                // dropped.
                if (!TextUtils.isEmpty(traceRouteValue))
                    this.traceRouteOther.put("tracert", traceRouteValue);
            } catch (JSONException e) {
            }
        }
    }

    public void addTraceRouteOther(String key, Object value) {
        // A repeated key replaces the earlier value, including tracert set by setTraceRouteValue.
        if (key != null && value != null) {
            try {
                this.traceRouteOther.put(key, value);
            } catch (JSONException e) {
            }
        }
    }

    public long getRedirectStart() {
        return redirectStart;
    }

    public void setRedirectStart(long redirectStart) {
        if (redirectStart > 0) {
            this.redirectStart = redirectStart;
        }
    }

    public void setRedirectEnd(long redirectEnd) {
        if (redirectEnd > 0) {
            this.redirectEnd = redirectEnd;
        }
    }

    public long getSendStart() {
        return sendStart;
    }

    public long getSendEnd() {
        return sendEnd;
    }

    @Override
    public String getDnsValue() {
        return dnsValue;
    }

    @Override
    public void setDnsValue(String dnsValue) {
        if (dnsValue != null) {
            this.dnsValue = dnsValue;
        }
    }

    @Override
    public String getPingValue() {
        return pingValue;
    }

    @Override
    public void setPingValue(String pingValue) {
        if (pingValue != null) {
            this.pingValue = pingValue;
        }
    }

    public int getMaaFast() {
        return maaFast;
    }

    public void setFirstPkgStart(long firstPkgStart) {
        if (firstPkgStart > 0) {
            this.firstPkgStart = firstPkgStart;
        }
    }


    public void setFirstPkgEnd(long firstPkgEnd) {
        if (firstPkgEnd > 0) {
            this.firstPkgEnd = firstPkgEnd;
        }
        // For example, startTime 1000 and firstPkgEnd 1120 give firstPkgTime 120; an end at or
        // before startTime keeps the earlier value.
        if (firstPkgEnd > 0 && firstPkgEnd > startTime) {
            firstPkgTime = firstPkgEnd - startTime;
        }
    }


    public void setSendStart(long sendStart) {
        if (sendStart > 0) {
            this.sendStart = sendStart;
        }
    }

    public void setSendEnd(long sendEnd) {
        if (sendEnd > 0) {
            this.sendEnd = sendEnd;
        }
    }

    /**
     * These phase setters ignore zero and negative times, so a measurement passed as 0 or -1
     * leaves the earlier value in place.
     */
    public void setDnsStart(long dnsStart) {
        if (dnsStart > 0) {
            this.dnsStart = dnsStart;
        }
    }

    public void setDnsEnd(long dnsEnd) {
        if (dnsEnd > 0) {
            this.dnsEnd = dnsEnd;
        }
    }

    public void setConnectStart(long connectStart) {
        if (connectStart > 0) {
            this.connectStart = connectStart;
        }
    }

    public void setConnectEnd(long connectEnd) {
        if (connectEnd > 0) {
            this.connectEnd = connectEnd;
        }
    }

    public void setSecureConnStart(long secureConnStart) {
        if (secureConnStart > 0) {
            this.secureConnStart = secureConnStart;
        }
    }

    public void setSecureConnEnd(long secureConnEnd) {
        if (secureConnEnd > 0) {
            this.secureConnEnd = secureConnEnd;
        }
    }

    public void setRemainingPkgStart(long remainingPkgStart) {
        if (remainingPkgStart > 0) {
            this.remainingPkgStart = remainingPkgStart;
        }
    }

    public void setRemainingPkgEnd(long remainingPkgEnd) {
        if (remainingPkgEnd > 0) {
            this.remainingPkgEnd = remainingPkgEnd;
        }
    }


    public void setHiro_trace_id(String hiro_trace_id) {
        if (hiro_trace_id != null) {
            this.hiroTraceId = hiro_trace_id;
        }
    }

    public void setServerIP(String ip) {
        if (ip != null) {
            this.serverIp = ip;
        }
    }

    public void setLocalDnsIP(String localDnsIP) {
        if (localDnsIP != null) {
            this.localDnsIp = localDnsIP;
        }
    }

    public boolean isAddToErrorList() {
        // Reads the shared statistics config, so every entry gets the same answer.
        return StatisticsService.getHttpPool().getStatisticsConfig().isHttpErrorSamp;
    }

    public boolean isAddToHttpList() {
        // True when the flag was set or when StatsUtils.shouldSampleUrl picks the stored URL.
        return addToHttpList || StatsUtils.shouldSampleUrl(requestHostUrl);
    }

    /**
     * true puts this request into the HTTP list regardless of URL sampling; false leaves the
     * choice to sampling.
     */
    public void setAddToHttpList(boolean addToHttpList) {
        this.addToHttpList = addToHttpList;
    }

    /**
     * 此Entry是否已结束
     *
     * @return true OR false
     */
    public boolean isEnd() {
        // totalTime becomes positive only through setEndTime with an end after startTime.
        return totalTime > 0L;
    }

    @Override
    public boolean ignoreInterval() {
        return false;
    }

    public boolean isException() {
        try {
            // A status outside 200..399, or any exception code, counts as an error: "404" gives
            // true, and "302" with no exception code gives false. If parsing throws, the result is
            // false.
            int code = StringUtils2.toInt(statusCode);
            return code < 200 || code >= 400 || StringUtils2.isNotEmpty(exceptionCode);
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public String toString() {
        // toString rewrites these fields: a pair with an unset start, or a start after its end, is
        // zeroed. For example, dnsStart 500 with dnsEnd 0 becomes 0 and 0, and the getters return
        // the zeroed values afterwards.
        if (dnsStart == 0 || dnsStart > dnsEnd) {
            dnsEnd = 0;
            dnsStart = 0;
        }
        if (redirectStart == 0 || redirectStart > redirectEnd) {
            redirectEnd = 0;
            redirectStart = 0;
        }
        if (connectStart == 0 || connectStart > connectEnd) {
            connectEnd = 0;
            connectStart = 0;
        }
        if (secureConnStart == 0 || secureConnStart > secureConnEnd) {
            secureConnEnd = 0;
            secureConnStart = 0;
        }
        if (sendStart == 0 || sendStart > sendEnd) {
            sendEnd = 0;
            sendStart = 0;
        }
        if (firstPkgStart == 0 || firstPkgStart > firstPkgEnd) {
            firstPkgEnd = 0;
            firstPkgStart = 0;
        }
        if (remainingPkgStart == 0 || remainingPkgStart > remainingPkgEnd) {
            remainingPkgEnd = 0;
            remainingPkgStart = 0;
        }

        // The 36 fields are read by position, so inserting or reordering one shifts every later
        // field. exceptionInfo, requestHead, pingValue, dnsValue and traceRouteOther are
        // base64-encoded, and both headers went through sanitize, so a '|' inside them cannot
        // split a field.
        StringBuilder sb = new StringBuilder();
        /*开始时间*/
        sb.append(StatsUtils.formatTimestamp(startTime)).append("|")
                /*请求Url*/
                .append(requestHostUrl).append("|")
                /*业务发起的网络类型*/
                .append(networkType).append("|")
                /*状态码*/
                .append(statusCode).append("|")
                /*从开始到请求到第一个包耗时*/
                .append(firstPkgTime).append("|")
                /*总耗时*/
                .append(totalTime).append("|")
                /*返回大小*/
                .append(responseLength).append("|")
                /*返回头*/
                .append(responseHead).append("|")
                /*类型 错误码*/
                .append(exceptionCode).append("|")
                /*maaFast*/
                .append(maaFast).append("|")
                /*错误描述*/
                .append(exceptionName).append("|")
                /*详细错误信息*/
                .append(StatsUtils.base64EncodeString(exceptionInfo)).append("|")
                /*DNS查询开始 dnsStart*/
                .append(dnsStart).append("|")
                /*DNS查询结束 dnsEnd*/
                .append(dnsEnd).append("|")
                /*重定向开始 redirectStart*/
                .append(redirectStart).append("|")
                /*重定向结束 redirectEnd*/
                .append(redirectEnd).append("|")
                /*TCP连接开始 connectStart*/
                .append(connectStart).append("|")
                /*TCP连接结束 connectEnd*/
                .append(connectEnd).append("|")
                /*SSL握手开始 secureConnStart*/
                .append(secureConnStart).append("|")
                /*SSL握手结束 secureConnEnd*/
                .append(secureConnEnd).append("|")
                /*http发送头开始*/
                .append(sendStart).append("|")
                /*http发送头结束*/
                .append(sendEnd).append("|")
                /*远程接口响应响应头开始*/
                .append(firstPkgStart).append("|")
                /*远程接口响应响应头结束*/
                .append(firstPkgEnd).append("|")
                /*http内容下载开始*/
                .append(remainingPkgStart).append("|")
                /*http内容下载结束*/
                .append(remainingPkgEnd).append("|")
                /*请求头  诊断字段*/
                .append(StatsUtils.base64EncodeString(requestHead)).append("|")
                /*ping 诊断字段 */
                .append(StatsUtils.base64EncodeString(pingValue)).append("|")
                /*dns查询结果 诊断字段*/
                .append(StatsUtils.base64EncodeString(dnsValue)).append("|")
                /*tracert结果*/
                .append(StatsUtils.base64EncodeString(traceRouteOther.toString())).append("|")
                /*hiro_trace_id*/
                .append(StringUtils2.toLogValue(hiroTraceId)).append("|")
                 /*所属页面*/
                .append(StringUtils2.toLogValue(pageUrl)).append("|")
                 /*服务器时间_开始时间_时间差*/
                .append(StatsUtils.getServerTime()).append("_")
                .append(startTime).append("_").append(StatsUtils.getTimeDiff()).append("|")
                 /*服务器IP*/
                .append(serverIp).append("|")
                /*本地DNS IP*/
                .append(localDnsIp).append("|")
                /*独有信息*/
                .append(exclusiveInfo);
        return sb.toString();
    }

    /**
     * null becomes "". Text over 600 characters is cut to 600 plus "...", each '|' becomes a space
     * and each newline a ';'; for example, "a|b\nc" becomes "a b;c".
     */
    private static String sanitize(String data) {
        if (data != null) {
            if (data.length() > 600) {
                data = data.substring(0, 600) + "...";
            }
            if (data.contains("|")) data = data.replace("|", " ");
            return data.replace("\n", ";");
        }
        return "";
    }
}
