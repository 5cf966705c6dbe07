/*
 * Reports business request outcomes to CloudytraceStatisticsProcessor.setBusiExceptionData as one
 * of three statuses: start ("1"), success ("2") or fail ("3"). Each public entry point has three
 * overloads. The Activity and SNBaseActivity forms reduce the page to its class name and delegate
 * to the String form. The String form fills the unused fields with empty strings or "0" and
 * forwards to the private statistic method. Success and fail also read a trace id from the request
 * task's headers so the reported event can be matched to that request.
 */
package com.mivaro.mobile.statistics;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.Map;

/**
 * 业务异常指标统计
 */
public class BusyStatistic {

    /**
     * Hook read by every PatchProxy.proxy call in this class; when a call comes back with
     * isSupported set, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(String module, Activity activity) {
        if (PatchProxy.proxy(new Object[]{module, activity}, null, changeQuickRedirect, true, 23962, new Class[]{String.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity must be non-null because its runtime class name is read directly; a
        // subclass instance reports the subclass's fully qualified name, not Activity.
        start(module, activity.getClass().getName());
    }

    public static void start(String module, SNBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{module, activity}, null, changeQuickRedirect, true, 23963, new Class[]{String.class, SNBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        start(module, activity.getClass().getName());
    }

    /**
     * A start event carries no interface, code, message or trace id and reports an elapsed time of
     * "0"; an empty activity string still makes statistic throw a RuntimeException.
     */
    public static void start(String module, String activity) {
        if (PatchProxy.proxy(new Object[]{module, activity}, null, changeQuickRedirect, true, 23964, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // status "1": start
        statistic(module, activity, "", "", "", "0", "1", "");
    }

    public static void success(String module, Activity activity, String interfaceName, String elapsedTime, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{module, activity, interfaceName, elapsedTime, task}, null, changeQuickRedirect, true, 23965, new Class[]{String.class, Activity.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        success(module, activity.getClass().getName(), interfaceName, elapsedTime, task);
    }

    public static void success(String module, SNBaseActivity activity, String interfaceName, String elapsedTime, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{module, activity, interfaceName, elapsedTime, task}, null, changeQuickRedirect, true, 23966, new Class[]{String.class, SNBaseActivity.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        success(module, activity.getClass().getName(), interfaceName, elapsedTime, task);
    }

    /**
     * elapsedTime is passed through unchanged as the caller's string, code and message are sent
     * empty, and a null task gives a null trace id rather than an error.
     */
    public static void success(String module, String activity, String interfaceName, String elapsedTime, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{module, activity, interfaceName, elapsedTime, task}, null, changeQuickRedirect, true, 23967, new Class[]{String.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // status "2": success
        statistic(module, activity, interfaceName, "", "", elapsedTime, "2", getTraceId(task));
    }

    public static void fail(String module, Activity activity, String interfaceName, String code, String message, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{module, activity, interfaceName, code, message, task}, null, changeQuickRedirect, true, 23968, new Class[]{String.class, Activity.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        fail(module, activity.getClass().getName(), interfaceName, code, message, task);
    }

    public static void fail(String module, SNBaseActivity activity, String interfaceName, String code, String message, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{module, activity, interfaceName, code, message, task}, null, changeQuickRedirect, true, 23969, new Class[]{String.class, SNBaseActivity.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        fail(module, activity.getClass().getName(), interfaceName, code, message, task);
    }

    /**
     * A failure always reports elapsed time "0"; message must be non-null because statistic throws
     * on a null message, while a null code is passed through unchecked.
     */
    public static void fail(String module, String activity, String interfaceName, String code, String message, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{module, activity, interfaceName, code, message, task}, null, changeQuickRedirect, true, 23970, new Class[]{String.class, String.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // status "3": fail
        statistic(module, activity, interfaceName, code, message, "0", "3", getTraceId(task));
    }

    /**
     * Returns the request's hiro_trace_id header, or null when the task, its header map or that
     * key is absent; for example, a task whose headers hold only other keys yields null.
     */
    private static String getTraceId(SuningNetTask task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 23971, new Class[]{SuningNetTask.class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        if (task == null) {
            return null;
        }
        Map<String, String> header = task.getRequestHeaders();
        if (header == null) {
            return null;
        }
        return header.get("hiro_trace_id");
    }

    /**
     * Validates three fields and then forwards everything in one call, appending a fixed last
     * argument "2" that this class never varies.
     */
    private static void statistic(String module, String activity, String interfaceName, String code, String message, String elapsedTime, String status, String traceId) {
        if (PatchProxy.proxy(new Object[]{module, activity, interfaceName, code, message, elapsedTime, status, traceId}, null, changeQuickRedirect, true, 23972, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Preconditions are: module non-null (empty is allowed), activity non-null and non-empty,
        // and message non-null. Any violation throws a RuntimeException to the caller, and
        // interfaceName, code, elapsedTime and traceId are not checked.
        if (module == null) {
            throw new RuntimeException("module is null");
        }
        if (TextUtils.isEmpty(activity)) {
            throw new RuntimeException("activity is null");
        }
        if (message == null) {
            throw new RuntimeException("errDetail is null");
        }
        CloudytraceStatisticsProcessor.setBusiExceptionData(module, activity, interfaceName, code, message, elapsedTime, status, traceId, "2");
    }
}
