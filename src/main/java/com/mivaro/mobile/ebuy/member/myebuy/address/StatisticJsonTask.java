/*
 * Base class for the address tasks that wraps each request with BusyStatistic reporting. onStart
 * records a start event and the start time. Subclasses then call either reportSuccess, which sends
 * the elapsed milliseconds, or one of the failure helpers, which put placeholder text in place of
 * empty messages. Network errors are routed to the subclass's buildErrorResult. Reporting is
 * skipped when title is empty, except in reportFailureRaw.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.statistics.BusyStatistic;

import org.json.JSONObject;

public abstract class StatisticJsonTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by calling getTitle while the base class is being constructed, before subclass fields
     * are initialized, so getTitle overrides must not rely on instance fields; setTitle can change
     * or clear it later, and an empty title turns off most reporting.
     */
    protected String title = getTitle();
    /**
     * Set only by onStart and only when title is non-empty; reportSuccess measures from it, so it
     * must run after onStart.
     */
    private long startTime;

    /**
     * Sends a failure event whose message is prefix followed by jsonMsg, with empty jsonMsg or
     * dataMsg replaced by localized placeholder strings; for example, prefix "p_" with an empty
     * jsonMsg sends "p_" followed by the json-null placeholder.
     */
    public void reportFailure(String prefix, String jsonMsg, String dataMsg) {
        if (PatchProxy.proxy(new Object[]{prefix, jsonMsg, dataMsg}, this, changeQuickRedirect, false, 5087, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(jsonMsg)) {
                jsonMsg = ResourceUtils.getString(R.string.myebuy_new_bps_json_null);
            }
            if (TextUtils.isEmpty(dataMsg)) {
                dataMsg = ResourceUtils.getString(R.string.myebuy_new_bps_data_null);
            }
            BusyStatistic.fail(title, getActivityName(), getUrl(), prefix + jsonMsg, dataMsg, this);
        }
    }

    public abstract String getActivityName();

    public abstract SuningNetResult buildErrorResult(SuningNetError error);

    @Override
    public abstract String getUrl();

    public abstract String getTitle();

    @Override
    public String getPageName() {
        return "ModuleMember";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void reportSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            // The duration is elapsedRealtime minus startTime in milliseconds, sent as a string; a
            // start at 10000 and a success at 10350 reports "350".
            BusyStatistic.success(title, getActivityName(), getUrl(), String.valueOf(SystemClock.elapsedRealtime() - startTime), this);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5092, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Defers to the subclass so each task picks its own failure code and message for network
        // errors.
        return buildErrorResult(error);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onStart runs before timing begins, so the recorded start comes after whatever the
        // base task does at start.
        super.onStart();
        if (!TextUtils.isEmpty(title)) {
            startTime = SystemClock.elapsedRealtime();
            BusyStatistic.start(title, getActivityName());
        }
    }

    /**
     * Passes json and data through unchanged, with no title check and no placeholder substitution.
     */
    public void reportFailureRaw(String json, String data) {
        if (PatchProxy.proxy(new Object[]{json, data}, this, changeQuickRedirect, false, 5091, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BusyStatistic.fail(title, getActivityName(), getUrl(), json, data, this);
    }

    /**
     * Same as reportFailure, but no prefix is put in front of jsonMsg.
     */
    public void reportFailureMessages(String jsonMsg, String dataMsg) {
        if (PatchProxy.proxy(new Object[]{jsonMsg, dataMsg}, this, changeQuickRedirect, false, 5088, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(jsonMsg)) {
                jsonMsg = ResourceUtils.getString(R.string.myebuy_new_bps_json_null);
            }
            if (TextUtils.isEmpty(dataMsg)) {
                dataMsg = ResourceUtils.getString(R.string.myebuy_new_bps_data_null);
            }
            BusyStatistic.fail(title, getActivityName(), getUrl(), jsonMsg, dataMsg, this);
        }

    }

    public void reportJsonFailure(JSONObject json, String prefix, String codeField, String msgField) {
        if (PatchProxy.proxy(new Object[]{json, prefix, codeField, msgField}, this, changeQuickRedirect, false, 5089, new Class[]{JSONObject.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null reply is still reported, with fixed texts, so every call produces a report when
        // title is set.
        if (json == null) {
            reportFailure(prefix, "JSON VALUE FAILED", "数据异常:json数据为空");
            return;
        }
        // optString returns "" for a missing field, and the checks below replace that with fixed
        // fallback texts, which reportFailure then keeps as they are because they are non-empty.
        String jsonFail = json.optString(codeField);
        String dataFail = json.optString(msgField);
        if (TextUtils.isEmpty(jsonFail)) {
            jsonFail = "JSON VALUE FAILED";
        }
        if (TextUtils.isEmpty(dataFail)) {
            dataFail = "数据异常";
        }
        reportFailure(prefix, jsonFail, dataFail);
    }


    public void reportDefaultFailure(String prefix) {
        if (PatchProxy.proxy(new Object[]{prefix}, this, changeQuickRedirect, false, 5090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports both placeholder strings, which is the same as calling reportFailure with empty
        // messages.
        reportFailure(prefix, ResourceUtils.getString(R.string.myebuy_new_bps_json_null), ResourceUtils.getString(R.string.myebuy_new_bps_data_null));
    }
}
