/*
 * Confirms a suspected ANR by polling the system for this process in the not-responding state, and
 * uploads a report when it finds one. AdrMonitor calls startAnrScan after a main-thread message
 * has run past its timeout, and calls scheduleReset as each later message starts. That reset
 * clears anrScanning two seconds later, which ends the polling loop. A long message that has ended
 * is parked through setAnrCallback. The scan drops the parked task when an ANR is found and runs
 * it when polling ends without one.
 */
package com.mivaro.statistics.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.AdrJankTask;
import com.mivaro.statistics.beans.StringPair;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.executor.ThreadPoolHolder;
import com.mivaro.statistics.upload.SendQueueTask;
import com.mivaro.statistics.utils.RuntimeMonitor;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ANR监控类
 *
 */
public final class AnrMonitor {
    // 是否正在扫描ANR进程
    private static volatile boolean anrScanning = false;
    // 警报重置标签
    private static boolean resetPending = true;

    /**
     * Jank task for a message that ran past 5000 ms, held until the current scan decides whether
     * an ANR occurred.
     */
    private static AdrJankTask anrCallback = null;

    public static void setAnrCallback(AdrJankTask anrCallback) {
        AnrMonitor.anrCallback = anrCallback;
    }

    /**
     * One scan at a time: anrScanning stays true until the delayed reset clears it, and setting
     * resetPending to false lets the next scheduleReset post that reset. The stack text is
     * captured here on the caller's thread before the worker starts, so the report reflects the
     * moment the timeout was noticed.
     */
    public static void startAnrScan() {
        if (anrScanning) return;
        anrScanning = true;
        resetPending = false;
        String appUnitInfo = StatsUtils.getAnrAllThreadStackInfo(AdrMonitor.getInstance().getUnitsString());
        ThreadPoolHolder.startNewThread(new SafeRunnable() {
            @Override
            public final void doWork() {
                TraceLog.warnWithTag("CatchAnrUnits", "扫描ANR进程...");
                String packageName = StatisticsService.getSinglePool().getPackageName();
                ActivityManager am = (ActivityManager) StatisticsService.getSinglePool().getSystemService(Context.ACTIVITY_SERVICE);
                if (am == null) {
                    TraceLog.errorWithTag("CatchAnrUnits", "ActivityManager is null");
                    return;
                }
                // Polls every 500 ms until scheduleReset's delayed task clears anrScanning; an
                // interrupted sleep just moves on to the next poll.
                while (anrScanning) {
                    try {
                        Thread.sleep(500); // 500ms冷却
                    } catch (InterruptedException e) {
                    }
                    // getProcessesInErrorState returns null when no process is in an error state.
                    List<ActivityManager.ProcessErrorStateInfo> errorList = am.getProcessesInErrorState();
                    if (errorList == null) continue;
                    for (ActivityManager.ProcessErrorStateInfo info : errorList) {
                        // Only a not-responding entry whose process name equals this app's package
                        // counts; crash entries and other processes are skipped.
                        if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            if (info.processName.equals(packageName)) {
                                TraceLog.errorWithTag("CatchAnrUnits", "发现ANR进程！添加到ANR队列");
                                StringBuilder startSB = new StringBuilder(32);
                                // The report is framed by header and footer lines such as "-----
                                // pid 1234 at <time> -----" and "----- end 1234 -----".
                                startSB.append("----- pid ").append(info.pid).append(" at ").append(StatsUtils.currentDateTimeText()).append(" -----");
                                StringBuilder endSB = new StringBuilder();
                                endSB.append("----- end ").append(info.pid).append(" -----");
                                StringBuilder deviceInfo = new StringBuilder();
                                try {
                                    // Every declared field of Build is read reflectively with a
                                    // null receiver. Instance fields and null values throw and are
                                    // skipped by the inner catch, so one bad field does not drop
                                    // the rest.
                                    Field[] fields = Build.class.getDeclaredFields();
                                    deviceInfo.append("--DEVICE INFO--\n");
                                    for (Field field : fields) {
                                        try {
                                            field.setAccessible(true);
                                            //字段值
                                            String fieldValue = field.get(null).toString();
                                            //字段名
                                            deviceInfo.append(field.getName());
                                            deviceInfo.append("=");
                                            deviceInfo.append(fieldValue);
                                            deviceInfo.append("\n");
                                        } catch (Exception e) {
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                // Refreshes RuntimeMonitor's static figures before they are read
                                // below.
                                RuntimeMonitor.refreshRuntimeInfo();
                                StringBuilder runtimeInfo = new StringBuilder();
                                runtimeInfo.append("--RUNTIME INFO--\n");
                                runtimeInfo.append("sysCpuRate=").append(RuntimeMonitor.systemCpuUsage).append("%").append("\n");
                                runtimeInfo.append("appCpuRate=").append(RuntimeMonitor.appCpuUsage).append("%").append("\n");
                                runtimeInfo.append("sysTotalMemory=").append(RuntimeMonitor.totalMemory).append(" KB").append("\n");
                                runtimeInfo.append("sysAvailableMemory=").append(RuntimeMonitor.freeMemory).append(" KB").append("\n");
                                runtimeInfo.append("appMaxAvailableMemory=").append(RuntimeMonitor.maxMemory).append(" KB").append("\n");
                                runtimeInfo.append("appUsedMemory=").append(RuntimeMonitor.usedMemory).append(" KB").append("\n");
                                runtimeInfo.append("sysAvailableDisk=").append(RuntimeMonitor.availableDisk).append(" KB").append("\n");

                                try {
                                    // The report is assembled in order: header, the system's long
                                    // ANR message, device info, runtime info, captured stacks,
                                    // footer.
                                    StringBuilder builder = new StringBuilder(256);
                                    builder.append(startSB.toString()).append("\n");
                                    builder.append(info.longMsg).append("\n");
                                    builder.append(deviceInfo).append("\n");
                                    builder.append(runtimeInfo).append("\n");
                                    builder.append(appUnitInfo).append("\n");
                                    builder.append(endSB.toString()).append("\n");
                                    String anrData = builder.toString();
                                    StringPair sp = new StringPair();
                                    // Keyed by the current timestamp; the pair's string form goes
                                    // out as anr_data alongside the system data.
                                    sp.key = StatsUtils.currentTimeStamp();
                                    sp.value = anrData;

                                    Map<String, Object> paramMap = new HashMap<String, Object>();
                                    StatisticsService.getHttpPool();
                                    paramMap.put("sys_data", StatisticsService.getSysData().toString());
                                    paramMap.put("anr_data", sp.toString());
                                    // The map is handed to StatisticsSender under sendQueueAnr,
                                    // and then a SendQueueTask for the same queue name runs on the
                                    // HTTP pool.
                                    StatisticsSender.sendMap("sendQueueAnr", paramMap);

                                    ThreadPoolHolder.getHttpPool().execute(new SendQueueTask("sendQueueAnr"));
                                } catch (Exception e) {
                                    TraceLog.logThrowableWithTag("CatchAnrUnits", e);
                                }
                                // After reporting, the abnormal-exit record is cleared and the
                                // parked jank task dropped. Returning ends the worker and leaves
                                // anrScanning set until the next reset.
                                StatsUtils.clearAbnormalExit();
                                anrCallback = null;
                                return;
                            }
                        }
                    }
                }
                // Reached only when the reset ended polling without a match; a parked jank task
                // then runs directly on this worker thread and is cleared.
                TraceLog.warnWithTag("CatchAnrUnits", "未发现ANR进程！");
                if (anrCallback != null) {
                    anrCallback.run();
                    anrCallback = null;
                }
            }
        });
    }

    /**
     * resetPending starts true, so nothing is posted before the first scan, and after that at most
     * one reset is posted per scan. The 2000 ms delay gives the loop about four more 500 ms polls
     * after the main thread has moved on.
     */
    public static void scheduleReset() {
        if (!resetPending) {
            resetPending = true;
            // 延迟2s重置ANR警报
            StatisticsService.getHttpPool();
            StatisticsService.getMainHandler().postDelayed(new SafeRunnable() {
                @Override
                public final void doWork() {
                    anrScanning = false;
                }
            }, 2000);
        }
    }

}
