/*
 * Queues network diagnostics for failed requests and runs them on one background thread. addTask
 * derives a task id as the MD5 of host, exception code and network type, rejects a repeat of that
 * id within 30 minutes unless ignoreInterval is set, enqueues the task and starts a NetCheckThread
 * when none is alive. The thread drains the queue and then clears checkThread so the next addTask
 * can start a new one. Each NetCheckTask fills DNS and ping text into its NetProbeResult and hands
 * the result to a sink chosen by its runtime type.
 */
package com.mivaro.statistics.netcheck;

import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.NetProbeResult;
import com.mivaro.statistics.beans.NetTraceItem;
import com.mivaro.statistics.beans.WebViewErrorData;
import com.mivaro.statistics.cache.HttpDataQueue;
import com.mivaro.statistics.crypto.Md5Utils;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.DeviceUtils2;
import com.mivaro.statistics.utils.StringUtils2;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class NetCheckTaskManager {
    String tag = NetCheckTaskManager.class.getSimpleName();

    /**
     * Holds at most 100 pending tasks; addTask refuses work at that size before calling offer.
     */
    private final LinkedBlockingQueue<NetCheckTask> taskQueue = new LinkedBlockingQueue<>(100);
    /**
     * Maps a task id to the server-time millis of its last accepted check, stored as a decimal
     * string; nothing here removes entries.
     */
    private final HashMap<String, String> lastCheckTimes = new HashMap<>();

    private NetCheckThread checkThread;
    private static NetCheckTaskManager instance;
    private NetCheckTaskManager() {
        // empty
    }

    public static NetCheckTaskManager getInstance() {
        if (instance == null) {
            instance = new NetCheckTaskManager();
        }
        return instance;
    }

    /**
     * Synchronized so the throttle lookup, the enqueue, the timestamp write and the thread start
     * happen as one step per caller; returns true only when a task was queued.
     */
    public synchronized final boolean addTask(NetProbeResult baseInfo) {
        if (baseInfo == null || taskQueue.size() >= 100) {
            return false;
        }

        try {
            // A malformed URL throws here and is caught below, returning false.
            URL url = new URL(baseInfo.getRequestHostUrl());//创建URL对象
            String host = url.getHost();

            if (TextUtils.isEmpty(host)) {
                TraceLog.warnWithTag(tag, "host is empty");
                return false;
            }
            // Equal host, exception code and network type give an equal id, so the same failure
            // after a network-type change is checked again right away.
            String taskId = Md5Utils.md5Hex(host + baseInfo.getExceptionCode() + DeviceUtils2.getNetworkType(StatisticsService.getAppContext()));
            String lastTime = lastCheckTimes.get(taskId);
            // 1800000 ms is 30 minutes: with a check accepted at time T, a repeat at T+10 min is
            // rejected and one at T+31 min is accepted.
            if (!TextUtils.isEmpty(lastTime) && !baseInfo.ignoreInterval()
                    && StatsUtils.currentServerTimeMillis() - StringUtils2.parseLong(lastTime) < 1800000L) {
                //在规定时间内已经发过了，不需要再发了。
                TraceLog.warnWithTag(tag, "task taskQueue repeat: " + host);
                return false;
            }
            NetCheckTask task = new NetCheckTask(taskId, baseInfo, host);

            taskQueue.offer(task);
            //放入map，30分钟内不再检查
            lastCheckTimes.put(taskId, String.valueOf(StatsUtils.currentServerTimeMillis()));

            // A new thread is made only when none exists or the previous one has ended.
            if (null == checkThread || !checkThread.isAlive()) {
                checkThread = new NetCheckThread();
                checkThread.start();
                TraceLog.verboseWithTag(tag, "create thread!");
            }

            TraceLog.verboseWithTag(tag, "Task Check...");
            return true;
        } catch (Throwable ex) {
            TraceLog.logThrowableWithTag(tag, ex);
            return false;
        }
    }

    final class NetCheckThread extends Thread {
        static final String THREAD_NAME = "statistics:NetCheck";
        public NetCheckThread() {
            super(THREAD_NAME);
        }

        @Override
        public final void run() {
            try {
                //poll()方法取走队列头上的任务，并且会删除这个任务，如果队列没有什么任务，取走头部返回的是null值
                for (NetCheckTask task = taskQueue.poll(); task != null; task = taskQueue.poll()) {
                    TraceLog.verboseWithTag(tag, "task Thread run size: " + taskQueue.size());
                    task.run();
                }
            } catch (Exception ex) {
                TraceLog.logThrowableWithTag(tag, ex);
            }

            // Clearing the field lets addTask see that no worker is running.
            checkThread = null;
            TraceLog.verboseWithTag(tag, "task Thread complete...");
        }
    }

    public final class NetCheckTask extends SafeRunnable {
        //这里是任务的一个MD5编号，同时当做任务的名字
        private String taskId;
        private String host;

        private NetProbeResult info;

        NetCheckTask(String taskId, NetProbeResult info, String host) {
            this.taskId = taskId;
            this.host = host;
            this.info = info;
        }

        @Override
        public final void doWork() {
            // Any failure while probing is swallowed, so the result is still delivered below with
            // whatever values were already set.
            try {
                long start = StatsUtils.currentServerTimeMillis();

                ArrayList<InetAddress> ipSet = new ArrayList();
                if (DnsLookup.instance == null) {
                    DnsLookup.instance = new DnsLookup();
                }
                // Runs the CNAME, A and NS lookups for the host and collects A-record addresses
                // into ipSet.
                String netDnsValue = DnsLookup.getDnsInfo(host, ipSet);
                info.setDnsValue(netDnsValue);


                if (PingUtils.instance == null) {
                    PingUtils.instance = new PingUtils();
                }
                String netPingValue = PingUtils.getPingInfo(host);
                info.setPingValue(netPingValue.trim());

                // Traceroute is not run; the value is always set to an empty string.
                info.setTraceRouteValue("");

                long cost = StatsUtils.currentServerTimeMillis() - start;

                TraceLog.verboseWithTag(tag, "net check task time: " + cost + "ms, id: " + taskId);
                TraceLog.verboseWithTag(tag, "\nDnsValue ===>>" + info.getDnsValue());
                TraceLog.verboseWithTag(tag, "\nPingValue===>>" + info.getPingValue());
            } catch (Throwable ex) {
                // empty
            }
            // Delivery depends on the runtime type of info; a NetProbeResult of any other type is
            // filled in but not passed on.
            if (info instanceof HttpInformationEntry) {
                HttpDataQueue.addEntry((HttpInformationEntry) info);
            } else if (info instanceof WebViewErrorData) {
                HttpDataQueue.addWebViewError((WebViewErrorData) info);
            } else if (info instanceof NetTraceItem) {
                NetTraceItem item = (NetTraceItem) info;
                final String url = item.url;
                // The NetTraceItem result is sent as custom data with the keys url, ping, dns,
                // tracert and code, grouped under "info" and the item's url.
                Map<String,String> params = new HashMap<>();
                params.put("url",item.getRequestHostUrl());
                params.put("ping",item.getPingValue());
                params.put("dns",item.getDnsValue());
                params.put("tracert",item.traceRouteValue);
                params.put("code",item.getExceptionCode());
                CloudytraceStatisticsProcessor.setCustomData("info",url, params);
            }
        }
    }
}
