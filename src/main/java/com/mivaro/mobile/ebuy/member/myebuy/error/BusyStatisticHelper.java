/*
 * Static helpers that tie network tasks to a page name and pass start, failure and success events
 * to BusyStatistic. The three core reporting methods read the task's URL themselves, so callers
 * pass the task and may pass null. Start events are sent with no checks. Failure and success
 * events are sent only when pageName and bsinessName are non-empty, and failures also need a
 * non-empty errorMsg. The four methods at the bottom just delegate.
 */
package com.mivaro.mobile.ebuy.member.myebuy.error;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

public class BusyStatisticHelper {
    /**
     * Patch redirect slot checked by PatchProxy.proxy at the top of the core methods; when the
     * returned result reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null task is ignored without error; pageName is passed on unchecked, so a null or empty
     * name still reaches setPageName.
     */
    public static void setTaskPageName(SuningNetTask task, String pageName) {
        if (PatchProxy.proxy(new Object[]{task, pageName}, null, changeQuickRedirect, true, 5206, new Class[]{SuningNetTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }

        task.setPageName(pageName);
    }

    /**
     * Start is reported before any check, so an empty pageName still produces a start event.
     * Failure follows only when pageName, bsinessName and errorMsg are all non-empty; e.g.
     * errorMsg null gives a start with no fail. errorCode is never checked.
     */
    public static void reportStartAndFailure(String pageName, String errorCode, String errorMsg, SuningJsonTask task, String bsinessName) {
        if (PatchProxy.proxy(new Object[]{pageName, errorCode, errorMsg, task, bsinessName}, null, changeQuickRedirect, true, 5207, new Class[]{String.class, String.class, String.class, SuningJsonTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BusyStatistic.start(pageName, bsinessName);
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(bsinessName) && !TextUtils.isEmpty(errorMsg)) {
            // With a null task, both the URL and the task reach fail as null.
            String taskUrl = task == null ? null : task.getUrl();
            BusyStatistic.fail(pageName, bsinessName, taskUrl, errorCode, errorMsg, task);
        }
    }

    /**
     * Uses the same failure guard as reportStartAndFailure but sends no start event.
     */
    public static void reportFailure(String pageName, String errorCode, String errorMsg, SuningJsonTask task, String bsinessName) {
        if (PatchProxy.proxy(new Object[]{pageName, errorCode, errorMsg, task, bsinessName}, null, changeQuickRedirect, true, 5208, new Class[]{String.class, String.class, String.class, SuningJsonTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(bsinessName) && !TextUtils.isEmpty(errorMsg)) {
            String taskUrl = task == null ? null : task.getUrl();
            BusyStatistic.fail(pageName, bsinessName, taskUrl, errorCode, errorMsg, task);
        }
    }

    /**
     * Start is always sent; success only when pageName and bsinessName are non-empty, since there
     * is no message to check here.
     */
    public static void reportStartAndSuccess(String pageName, SuningJsonTask task, String bsinessName) {
        if (PatchProxy.proxy(new Object[]{pageName, task, bsinessName}, null, changeQuickRedirect, true, 5209, new Class[]{String.class, SuningJsonTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        BusyStatistic.start(pageName, bsinessName);
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(bsinessName)) {
            String taskUrl = task == null ? null : task.getUrl();
            BusyStatistic.success(pageName, bsinessName, taskUrl, "", task);
        }
    }

    /** Same as setTaskPageName. */
    public static void bindPageName(SuningNetTask task, String pageName) {
        setTaskPageName(task, pageName);
    }

    /** A failure of a request that reported no start of its own: start and failure are sent. */
    public static void reportFail(String pageName, String errorCode, String errorMsg, SuningJsonTask task, String bsinessName) {
        reportStartAndFailure(pageName, errorCode, errorMsg, task, bsinessName);
    }

    /**
     * Identical to reportFail: a start event is sent before the failure.
     */
    public static void reportError(String pageName, String errorCode, String errorMsg, SuningJsonTask task, String bsinessName) {
        reportStartAndFailure(pageName, errorCode, errorMsg, task, bsinessName);
    }

    /** Same as reportStartAndSuccess. */
    public static void reportStatus(String pageName, SuningJsonTask task, String bsinessName) {
        reportStartAndSuccess(pageName, task, bsinessName);
    }
}
