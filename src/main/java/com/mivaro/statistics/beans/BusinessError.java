/*
 * Carries one business error report, written either as a '|'-separated line or as JSON. The
 * exclusive field is copied from ExclusiveInfo when the object is built, so it reflects the values
 * set before construction. equals and hashCode use only module, page, interface, code and detail,
 * so two reports of the same error at different times compare equal.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.statistics.tools.TraceLog;

/**
 * @Package: com.mivaro.statistics.beans
 * @Description: 业务错误类型
 */

public final class BusinessError {
    /*日志写入时间 */
    public String logTime;
    /*业务模块 */
    public String module;
    /*当前页 */
    public String activityName;
    /*错误接口 */
    public String errorInterface;
    /*错误码 */
    public String errorCode;
    /*错误信息 */
    public String errorDetail;
    /*耗时 */
    public String cost;
    /*业务状态 */
    public String status;
    /*hiro_trace_id */
    public String hiroTraceId;
    /*错误类型*/
    public String errorType;
    /*独有信息 */
    public String exclusive;

    public BusinessError() {
        this.exclusive = ExclusiveInfo.toLogString();
    }

    @Override
    public final String toString() {
        return new StringBuffer(100).append(logTime).append("|").append(module).append("|").
                append(activityName).append("|").append(errorInterface).append("|")
                .append(errorCode).append("|").append(errorDetail).append("|").append(cost)
                .append("|").append(status).append("|").append(hiroTraceId).append("|")
                .append(errorType).append("|").append(exclusive).toString();
    }

    /**
     * JSON keys mostly follow the field names, but the trace id is written as hiro_trace_id and
     * the type as etype; on a JSONException the partly filled object is still returned.
     */
    public final JSONObject toJson() {
        JSONObject jso = new JSONObject();
        try {
            jso.put("logTime", logTime);
            jso.put("module", module);
            jso.put("activityName", activityName);
            jso.put("errorInterface", errorInterface);
            jso.put("errorCode", errorCode);
            jso.put("errorDetail", errorDetail);
            jso.put("cost", cost);
            jso.put("status", status);
            jso.put("hiro_trace_id", hiroTraceId);
            jso.put("etype", errorType);
            jso.put("exclusive", exclusive);
        } catch (JSONException e) {
            TraceLog.error("get BusinessError data happen JSONException: " + e);
        }
        return jso;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof BusinessError){
            BusinessError ps = (BusinessError)obj;
            return TextUtils.equals(module, ps.module) && TextUtils.equals(activityName, ps.activityName) &&
                    TextUtils.equals(errorInterface, ps.errorInterface) &&
                    TextUtils.equals(errorCode, ps.errorCode) &&
                    TextUtils.equals(errorDetail, ps.errorDetail);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, so equal reports share a hash; a null
        // field adds 0.
        return Arrays.hashCode(new Object[]{module, activityName, errorInterface, errorCode, errorDetail});
    }
}
