/*
 * Tracks per-module timing sessions in CloudytraceStatisticsProcessor, keyed by module name.
 * moduleStart opens a session and stores the id the processor returns in a shared map.
 * setMoudleName, viewStart and viewEnd then report timing against that id, and moduleEnd reports
 * the final mark and drops the entry. Calls for a module with no open session return quietly, so
 * moduleStart has to come first.
 */
package com.mivaro.mobile.statistics;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.agent.outenum.ModuleDataType;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块性能指标统计
 */
public class ModuleStatistic {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Eagerly created singleton; its private constructor is the only place modules is assigned.
     */
    private static ModuleStatistic instance = new ModuleStatistic();
    /**
     * Maps module name to the processor-issued id, at most one per module. The field has no
     * initializer, so the map created by the constructor during instance's initialization is not
     * overwritten afterwards.
     */
    private static Map<String, String> modules;

    private ModuleStatistic() {
        modules = new HashMap<String, String>();
    }

    public static ModuleStatistic getInstance() {
        return instance;
    }

    /**
     * Restarting a module drops its previous id without reporting an end for it, then stores the
     * new one; a null or empty module or uniqueId throws a RuntimeException.
     */
    public synchronized void moduleStart(String moudule, String uniqueId) {
        if (PatchProxy.proxy(new Object[]{moudule, uniqueId}, this, changeQuickRedirect, false, 23973, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(moudule) || TextUtils.isEmpty(uniqueId)) {
            throw new RuntimeException("param is invalid");
        }
        if (modules.containsKey(moudule)) {
            modules.remove(moudule);
        }
        String id = CloudytraceStatisticsProcessor.moduleStart(moudule, uniqueId);
        modules.put(moudule, id);
    }

    /**
     * Copies the task's request, parse and data-conversion timestamps into the module's timing
     * record; a null task leaves all six at 0.
     */
    public void setMoudleName(String moudule, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{moudule, task}, this, changeQuickRedirect, false, 23974, new Class[]{String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        String id = getModuleId(moudule);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        long httpStart = 0;
        long httpEnd = 0;
        long jsonStart = 0;
        long jsonEnd = 0;
        long jsonToBeanStart = 0;
        long jsonToBeanEnd = 0;
        if (null != task) {
            httpStart = task.getRequestStartTime();
            httpEnd = task.getRequestFinishTime();
            jsonStart = task.getParseStartTime();
            jsonEnd = task.getParseFinishTime();
            jsonToBeanStart = task.getDataStartTime();
            jsonToBeanEnd = task.getDataEndTime();
        }
        // no request time recorded: use the current time for both ends
        if (httpStart == 0) {
            // Example: with no task, httpStart and httpEnd both become the current time, giving a
            // zero-length request while the parse and conversion times stay 0.
            httpEnd = System.currentTimeMillis();
            httpStart = httpEnd;
        }
        CloudytraceStatisticsProcessor.setModuleTime(id,httpStart,httpEnd,jsonStart,jsonEnd,jsonToBeanStart,jsonToBeanEnd);
    }

    public void viewStart(String moudule) {
        if (PatchProxy.proxy(new Object[]{moudule}, this, changeQuickRedirect, false, 23975, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String id = getModuleId(moudule);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // viewStart and viewEnd only record a time mark and leave the map entry in place, so they
        // can be called again until moduleEnd.
        CloudytraceStatisticsProcessor.setModuleInitTimeData(ModuleDataType.viewStart,id);
    }

    public void viewEnd(String moudule) {
        if (PatchProxy.proxy(new Object[]{moudule}, this, changeQuickRedirect, false, 23976, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String id = getModuleId(moudule);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        CloudytraceStatisticsProcessor.setModuleInitTimeData(ModuleDataType.viewEnd,id);
    }

    /**
     * Once moduleEnd has run the module has no id, so later viewStart, viewEnd or setMoudleName
     * calls for it do nothing until moduleStart runs again.
     */
    public synchronized void moduleEnd(String moudule) {
        if (PatchProxy.proxy(new Object[]{moudule}, this, changeQuickRedirect, false, 23977, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String id = getModuleId(moudule);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        CloudytraceStatisticsProcessor.setModuleInitTimeData(ModuleDataType.moduleEnd,id);
        modules.remove(moudule);
    }

    /**
     * Returns null for an unknown module, and every caller treats a null or empty result as
     * meaning no session is open.
     */
    private synchronized String getModuleId(String moudule) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{moudule}, this, changeQuickRedirect, false, 23978, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        return modules.get(moudule);
    }
}
