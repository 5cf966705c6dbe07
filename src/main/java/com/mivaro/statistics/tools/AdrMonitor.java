/*
 * Times each message the main thread's Looper dispatches and reports long ones as jank.
 * startMonitor installs LooperPrinter as the main Looper's message logger. The Looper calls the
 * printer once before and once after each message, so its calls alternate between opening and
 * closing a timing window. While a window is open, monitorTask runs on a private HandlerThread,
 * sampling the main thread's stack into adrUnitMap, and after timeoutMs asks AnrMonitor to scan
 * for a system ANR. When the window closes and adrEnabled is set, a message that ran past
 * config.adrTimeLatency becomes an AdrJankTask. That task is posted to the main handler or, past
 * 5000 ms, parked in AnrMonitor as its callback.
 */
package com.mivaro.statistics.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Printer;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.AdrJankTask;
import com.mivaro.statistics.beans.AdrRecord;
import com.mivaro.statistics.beans.FrequencyMap;
import com.mivaro.statistics.config.SamplingConfig;
import com.mivaro.statistics.crypto.Md5Utils;
import com.mivaro.statistics.executor.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * ANR/ADR监控类
 *
 */
public final class AdrMonitor {
    public static final List<AdrRecord> adrInfoList = new ArrayList<AdrRecord>();// ADR列表

    private static LooperPrinter messageLogger;

    private static boolean adrEnabled = false;// 开关是否开启
    private static boolean anrEnabled = false;// 开关是否开启

    private static boolean monitoring = false;// 主线程调速状态

    /**
     * Delay between repeated stack samples while one message is still running.
     */
    private final long frameIntervalMs;// 调速间隔(ms)
    /**
     * How long one message may run before monitorTask starts an ANR scan.
     */
    private final long timeoutMs;// ANR超时(ms)

    private final FrequencyMap<String, String> adrUnitMap;// ADR事件调用栈
    private Handler handler;// 异步调速器

    private long startTime;// 记录事件开始时间
    private long elapsedMs;// 记录事件耗时

    private SamplingConfig config;
    private static AdrMonitor instance;

    /********************************************************************************
     * ADR监控
     ********************************************************************************/

    private AdrMonitor() {
        this.frameIntervalMs = 52;
        this.timeoutMs = 5000;
        this.adrUnitMap = new FrequencyMap<String, String>();
        this.startTime = 0;
        this.elapsedMs = 0;
        // Samples run on this separate thread so they can still be taken while the main thread is
        // stuck in the message being timed.
        HandlerThread handlerThread = new HandlerThread("statistics:AdrMonitor");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        // The printer is an inner class, so it is built here with access to this instance's fields
        // and kept statically for startMonitor to install.
        messageLogger = new LooperPrinter();
        this.config = StatisticsService.getHttpPool().getStatisticsConfig();
    }

    public static AdrMonitor getInstance() {
        if (instance == null) {
            synchronized (AdrMonitor.class) {
                if (instance == null) {
                    instance = new AdrMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing until statistics are ready. Re-reads both switches on each call and installs
     * the printer only if at least one is on, creating the instance first because the printer is
     * built in its constructor.
     */
    public static void startMonitor() {
        if (monitoring) return;
        if (!StatisticsService.getHttpPool().isStatisticsReady()) return;
        adrEnabled = StatsUtils.isCatchAnrEnabled();
        anrEnabled = StatsUtils.isStatEnabled();
        if (adrEnabled || anrEnabled) {
            getInstance();
            if (adrEnabled && anrEnabled) {
                TraceLog.verboseWithTag("CatchAdrUnits", "ADR,ANR Monitor Start!");
            } else if (adrEnabled) {
                TraceLog.verboseWithTag("CatchAdrUnits", "ADR Monitor Start!");
            } else if (anrEnabled) {
                TraceLog.verboseWithTag("CatchAdrUnits", "ANR Monitor Start!");
            }
            Looper.getMainLooper().setMessageLogging(messageLogger);
        }
    }

    /**
     * Acts only while a message window is open; it clears the main Looper's logger and removes any
     * pending sample.
     */
    public static void stopMonitor() {
        if (!monitoring) return;
        TraceLog.verboseWithTag("CatchAdrUnits", "ADR/ANR Monitor Stop!");
        Looper.getMainLooper().setMessageLogging(null);
        monitoring = false;
        if (instance != null) {
            instance.handler.removeCallbacks(instance.monitorTask);
        }
    }

    public final class LooperPrinter implements Printer {
        @Override
        public final void println(String logLine) {

            // First call of a pair, made as the Looper starts a message: it resets the timer and
            // samples and lets AnrMonitor post its delayed reset. It posts the first sample after
            // config.adrTimeLatency, so messages shorter than that are never sampled.
            if (!monitoring) {
                monitoring = true;
                startTime = System.currentTimeMillis();
                elapsedMs = 0;
                adrUnitMap.clear();

                // 重置ANR扫描
                AnrMonitor.scheduleReset();

                handler.postDelayed(monitorTask, config.adrTimeLatency);
            } else {
                // Second call of a pair, made when the message has finished: sampling stops before
                // deciding whether to report.
                if (monitoring) {
                    monitoring = false;
                    handler.removeCallbacks(monitorTask);
                }
                if (!adrEnabled) {
                    return;
                }
                // Example: a message that ran 830 ms, with adrTimeLatency below that, yields an
                // AdrJankTask with 830 / 16.6 = 50 frames and the unit string from adrUnitMap.
                if (getElapsedTime() > config.adrTimeLatency) {
                    AdrJankTask adrTask = new AdrJankTask(getElapsedTime(), (int) (getElapsedTime() / 16.6f), getUnitsString());
                    // Past 5000 ms with ANR monitoring on, the task goes to AnrMonitor instead of
                    // the main handler; AnrMonitor runs it only if its scan ends without finding
                    // this process not responding.
                    if (anrEnabled && getElapsedTime() > 5000) {
                        AnrMonitor.setAnrCallback(adrTask);
                        return;
                    } else {
                        StatisticsService.getHttpPool();
                        StatisticsService.getMainHandler().post(adrTask);
                    }
                }
            }
        }
    }

    public final String getUnitsString() {
        return adrUnitMap.maxValue;
    }

    /**
     * Computes the duration once per window and caches it, so the several calls in println see the
     * same value; elapsedMs is reset to 0 when a window opens.
     */
    private long getElapsedTime() {
        if (elapsedMs == 0 && startTime != 0) {
            elapsedMs = (System.currentTimeMillis() - startTime);
        }
        return elapsedMs;
    }

    /**
     * Runs on the HandlerThread and records the main thread's stack, keyed by the MD5 hex of
     * allStack[0] with allStack[1] as value. Once the window has lasted longer than timeoutMs it
     * starts an ANR scan; AnrMonitor ignores repeat starts while a scan is active.
     */
    private SafeRunnable monitorTask = new SafeRunnable() {
        @Override
        public final void doWork() {
            try {
                String allStack[] = StatsUtils.getMainThreadStackInfo();
                if (allStack != null) {
                    adrUnitMap.put(Md5Utils.md5Hex(allStack[0]), allStack[1]);
                }
            } catch (Throwable e) {
                TraceLog.logThrowableWithTag("CatchAdrUnits", e);
            }

            // 检查ANR超时时间
            if (anrEnabled && System.currentTimeMillis() - startTime > timeoutMs) {
                // 开始扫描ANR进程...
                AnrMonitor.startAnrScan();
            }

            // Reposts every frameIntervalMs only while the window is open; closing the window also
            // removes any pending post.
            if (monitoring) {
                handler.postDelayed(monitorTask, frameIntervalMs);
            }
        }
    };
}
