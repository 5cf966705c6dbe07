/*
 * Catches uncaught Java exceptions for the whole process and turns them into crash reports. The
 * constructor saves the current default handler and installs this instance in its place.
 * uncaughtException checks that the service is ready, that crash catching is on and the sampling
 * strategy, then calls reportCrash. reportCrash gathers runtime, device, log and page-trail data
 * into a CrashData, queues it under "sendQueueCrash" and starts a SendQueueTask for that queue on
 * the HTTP pool. reportCrash is public, so other crash types can be reported through it too. After
 * reporting, onKillProcess runs and the exception is handed to the saved handler, if there is one.
 */
package com.mivaro.statistics.tools;

import android.os.Build;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceConfig;
import com.mivaro.statistics.CloudytraceLog;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.CrashData;
import com.mivaro.statistics.config.SamplingConfig;
import com.mivaro.statistics.executor.ThreadPoolHolder;
import com.mivaro.statistics.upload.SendQueueTask;
import com.mivaro.statistics.utils.AppInfoUtil2;
import com.mivaro.statistics.utils.DeviceUtils2;
import com.mivaro.statistics.utils.PageTracker;
import com.mivaro.statistics.utils.RuntimeMonitor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * <pre>
 *     desc   : 主动捕获Java层崩溃类
 * </pre>
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    public static boolean catchEnabled = false;
    /** Set by CloudytraceStatisticsProcessor while it flushes the queues before the process is killed. */
    public static boolean killFlag = false;
    /**
     * Handler that was the default before this one. It is static, so every instance chains to the
     * same previous handler.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The saved handler is checked twice, the second time under the class lock, so two threads
     * constructing at once do not both capture and replace the default.
     */
    public CrashReporter() {
        if (defaultHandler == null) {
            synchronized (CrashReporter.class) {
                if (defaultHandler == null) {
                    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(this);
                }
            }
        }
    }

    @Override
    public synchronized void uncaughtException(Thread t, Throwable e) {
        // Before the service is ready nothing is reported, and the exception goes straight to the
        // previous handler.
        if (StatisticsService.getInstance().isStatisticsReady()) {
            try {
                if (e != null && StatisticsService.getInstance().catchCrash) {
                    SamplingConfig cloudytraceConfig = StatisticsService.getInstance().getStatisticsConfig();
                    // When the sampling config answers true for collection strategy 0, the crash
                    // is not reported but still passed on below.
                    if (!cloudytraceConfig.isCollectionStrategy(0)) {
                        boolean isCrash;
                        // With the fatal-exception flag on, only Error and RuntimeException
                        // subclasses are reported, so a checked exception that escapes reaches the
                        // previous handler unreported. With the flag off, every throwable is
                        // reported.
                        if (CloudytraceConfig.isCatchFatalExceptionFlag()) {
                            isCrash = (e instanceof Error || e instanceof RuntimeException);
                        } else {
                            isCrash = true;
                        }
                        if (isCrash) {
                            String crash = TraceLog.getStackTraceString(e);
                            reportCrash("java", crash);
                        }
                    }
                }
            } catch (Throwable e2) {
                // If reporting throws, the original stack trace is saved as custom error data. It
                // is prefixed with heap usage in KB: totalMemory/1024 and maxMemory/1024, e.g.
                // 65536/262144. The reporting failure itself is then logged.
                try {
                    StringBuilder builder = new StringBuilder();
                    builder.append("appUsedMemory/appMaxAvailableMemory：").append(Runtime.getRuntime().totalMemory() / 1024).append("/").
                            append(Runtime.getRuntime().maxMemory() / 1024).append("\n");
                    StatisticsService.getInstance().addCustomData("error", "", "CatchCrashUnits", builder.toString() + TraceLog.getStackTraceString(e), true);
                    TraceLog.logThrowableWithTagAndReport("CatchCrashUnits", e2, true);
                } catch (Throwable t1) {
                    // If even this fallback throws, the kill-time flush still runs before the
                    // fallback's throwable is rethrown; on that path the previous handler is not
                    // reached.
                    CloudytraceStatisticsProcessor.onKillProcess();
                    throw t1;
                }
            }
            // The queued data is flushed here, after the report is queued and before control
            // passes to the previous handler.
            CloudytraceStatisticsProcessor.onKillProcess();
        }
        // Chaining lets whatever handler was installed before still see the exception.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * function : 上报捕获到的crash类型和信息
     *
     * @param crashType : 崩溃类型，如 java
     * @param crashInfo : 崩溃堆栈信息
     */
    public static void reportCrash(String crashType, String crashInfo) {
        // Empty stack text means there is nothing to report.
        if (TextUtils.isEmpty(crashInfo)) {
            return;
        }
        // Refreshes the RuntimeMonitor statics first, so the CPU, memory, disk and battery values
        // read below describe the moment of the crash.
        RuntimeMonitor.refreshRuntimeInfo();

        CrashData crashData = new CrashData();
        crashData.createTime = StatsUtils.currentTimeStamp();

        StringBuilder sbCrash = new StringBuilder(256);
        // Types that do not contain "java" get a header line first. For example, "native" gives
        // "#native#" followed by the platform line separator.
        if (!crashType.contains("java")) {
            sbCrash.append(String.format(Locale.US, "#%s#%n", crashType));
        }
        // Builds name=value lines: app version, CPU rates with %, memory and disk in KB, large
        // memory class in M, then the Build fields. A dashed line separates them from the stack
        // text.
        sbCrash.append("versionName=").
                append(AppInfoUtil2.getVersionName(StatisticsService.getAppContext())).
                append("\nversionCode=").append(AppInfoUtil2.getVersionCode(StatisticsService.getAppContext())).
                append("\nsysCpu" + "Rate=").append(RuntimeMonitor.systemCpuUsage).
                append("%\nappCpuRate=").append(RuntimeMonitor.appCpuUsage).
                append("%\nsysTotalMemory=").append(RuntimeMonitor.totalMemory).
                append(" KB\nsysAvailableMemory=").append(RuntimeMonitor.freeMemory).
                append(" KB\nappMaxAvailableMemory=").append(RuntimeMonitor.maxMemory).
                append(" KB\nlargeMemoryClass=").append(RuntimeMonitor.largeMemoryClass).
                append(" M\nappUsedMemory=").append(RuntimeMonitor.usedMemory).
                append(" KB\nsysAvailableDisk=").append(RuntimeMonitor.availableDisk).
                append(" KB\nBOARD=").append(Build.BOARD).
                append("\nBOOTLOADER=").append(Build.BOOTLOADER).
                append("\nBRAND=").append(Build.BRAND).
                append("\nCPU_ABI=").append(Build.CPU_ABI).
                append("\nCPU_ABI2=").append(Build.CPU_ABI2).
                append("\nDEVICE=").append(Build.DEVICE).
                append("\nDISPLAY=").append(Build.DISPLAY).
                append("\nHARDWARE=").append(Build.HARDWARE).
                append("\nSERIAL=").append(Build.SERIAL).
                append("\nMANUFACTURER=").append(Build.MANUFACTURER).
                append("\nFINGERPRINT=").append(Build.FINGERPRINT).
                append("\nMODEL=").append(Build.MODEL).
                append("\nPRODUCT=").append(Build.PRODUCT).
                append("\nTYPE=").append(Build.TYPE).
                append("\nTAGS=").append(Build.TAGS).
                append("\nTIME=").append(Build.TIME).
                append("\n");
        sbCrash.append("----------\n");

        if (!TextUtils.isEmpty(crashInfo)) {
            sbCrash.append(crashInfo);
        }
        // The whole text block is base64-encoded before it is stored in the CrashData.
        crashData.crash = StatsUtils.base64EncodeString(sbCrash.toString());

        // These three fields are best-effort. If one throws, it is logged, that field and those
        // after it stay unset, and the report still goes out.
        try {
            crashData.otherThread = StatsUtils.base64EncodeString(StatsUtils.getAnrAllThreadStackInfo(null));
            crashData.systemLog = StatsUtils.base64EncodeString(LogcatReader.readAppLog());
            crashData.userCustomLog = StatsUtils.base64EncodeString(CloudytraceLog.getLogs());
        } catch (Throwable e) {
            TraceLog.logThrowable(e);
        }

        crashData.sysRate = RuntimeMonitor.systemCpuUsage;
        // appRate comes from the runtime bean's usage value, while the text block above uses
        // appCpuUsage.
        crashData.appRate = String.valueOf(RuntimeMonitor.getRuntimeBean().usage);
        crashData.sysMemory = RuntimeMonitor.totalMemory;
        crashData.appMemory = RuntimeMonitor.usedMemory;
        crashData.freeMemory = RuntimeMonitor.freeMemory;
        crashData.freeDisk = RuntimeMonitor.availableDisk;
        String freeBattery = RuntimeMonitor.batteryLevel;
        // A missing or empty battery level is sent as "0.0".
        crashData.freeBattery = (TextUtils.isEmpty(freeBattery) || freeBattery.equals("") || freeBattery == null) ? "0.0" : freeBattery;
        crashData.charging = String.valueOf(RuntimeMonitor.charging);

        // The page-trail array holds the trail at index 0 and the current screen activity at index
        // 1.
        String[] trace = PageTracker.getInstance().getPageTrail();
        crashData.trace = trace[0];
        crashData.screenActivity = trace[1];

        // The session id is what is sent as appStartTime.
        crashData.appStartTime = StatisticsService.getInstance().sessionId;
        crashData.orientation = DeviceUtils2.getScreenOrientation(StatisticsService.getAppContext());

        crashData.previousVersion = StatisticsService.getInstance().getLocalStorage().get("sysAppPreviousVersionName", "");

        // The report is a map of the sys_data and crash_data strings. The queue name passed to
        // sendMap must match the one given to SendQueueTask below, or the queued crash is not the
        // one sent.
        Map<String, Object> content = new HashMap<>();
        StatisticsService.getInstance();
        content.put("sys_data", StatisticsService.getSysData().toString());
        content.put("crash_data", crashData.toString());
        StatisticsSender.sendMap("sendQueueCrash", content);
        TraceLog.errorWithTag("crashData", "CrashData{" + "createTime='" + crashData.createTime + '\'' + ", appStartTime='" + crashData.appStartTime + '\'' + ", sysrate='" + crashData.sysRate + '\'' + ", apprate='" + crashData.appRate + '\'' + ", sysmemory='" + crashData.sysMemory + '\'' + ", appmemory='" + crashData.appMemory + '\'' + ", freeMemory='" + crashData.freeMemory + '\'' + ", freeDisk='" + crashData.freeDisk + '\'' + ", freeBattery='" + crashData.freeBattery + '\'' + ", orientation='" + crashData.orientation + '\'' + ", charging='" + crashData.charging + '\'' + ", previousVersion='" + crashData.previousVersion + '\'' + ", screenActivity='" + crashData.screenActivity + '\'' + ", trace='" + crashData.trace + '\'' + ", systemLog='" + crashData.systemLog + '\'' + ", crash='" + crashData.crash + '\'' + ", otherThread='" + crashData.otherThread + '\'' + ", exclusive='" + crashData.exclusive + '\'' + ", userCustomLog='" + crashData.userCustomLog + '\'' + '}');
        ThreadPoolHolder.getHttpPool().execute(new SendQueueTask("sendQueueCrash"));
    }
}
