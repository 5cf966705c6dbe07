/*
 * Describes one mini-program error and converts it to JSON through getJson. logTime is fixed when
 * either constructor runs and has no setter. checkLength trims oversized text and isEmpty checks
 * the required fields. equals and hashCode identify an error by eight fields, and equals also
 * matches a JSONObject that has the same keys as getJson.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;

/**
 * @package: com.mivaro.statistics.beans
 * @description: 小程序异常统计;注意：此类的Log写入时间是在构建类的时间
 */

public class MiniProgramErr {
    /**
     * 小程序id
     */
    private String sminipId = "";
    /**
     * 小程序宿体
     */
    private String app = "";
    /**
     * 小程序Sdk版本号
     */
    private String sminipSdkVersion = "";
    /**
     * JsSdk版本号
     */
    private String jsSdkVersion = "";
    /**
     * 业务页面URL
     */
    private String pageUrl = "";
    /**
     * 错误类型:业务异常/系统异常 {@link ErrType}
     */
    private String errorType = "";
    /**
     * 错误信息
     */
    private String errorDetail = "";
    /**
     * 错误码
     */
    private String errorCode = "";
    /**
     * 错误接口
     */
    private String errorInterface = "";
    /**
     * 请求耗时
     */
    private String costTime = "";
    /**
     * 业务自定义子类型
     */
    private String subType = "";
    /**
     * 业务自定义 exclusive
     */
    private String sminipExclusive = "";
    /**
     * 日志写入时间
     */
    private String logTime;

    /**
     * Values for errorType: "1" for a business error and "0" for a system error.
     */
    public static final String BIZ_ERR = "1";
    public static final String SYS_ERR = "0";

    /**
     * Source-retention marker named in the errorType doc; it has no members, and nothing of it is
     * kept at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ErrType {
    }

    /**
     * Leaves every field "" except logTime, which takes the current timestamp.
     */
    public MiniProgramErr() {
        logTime = StatsUtils.currentTimeStamp();
    }

    /**
     * Copies each argument as given, including null, and stamps logTime; call checkLength
     * afterwards if errorDetail or sminipExclusive may be long.
     */
    public MiniProgramErr(String sminipId, String app, String sminipSdkVersion, String jsSdkVersion,
                          String pageUrl, String errorType, String errorDetail, String errorCode,
                          String errorInterface, String costTime, String subType,
                          String sminipExclusive) {
        this.sminipId = sminipId;
        this.app = app;
        this.sminipSdkVersion = sminipSdkVersion;
        this.jsSdkVersion = jsSdkVersion;
        this.pageUrl = pageUrl;
        this.errorType = errorType;
        this.errorDetail = errorDetail;
        this.errorCode = errorCode;
        this.errorInterface = errorInterface;
        this.costTime = costTime;
        this.subType = subType;
        this.sminipExclusive = sminipExclusive;
        this.logTime = StatsUtils.currentTimeStamp();
    }

    public String getSminipId() {
        return sminipId;
    }

    /**
     * These setters store values unchecked. A null stays null, which makes isEmpty true for a
     * required field and makes the JSONObject branch of equals fail.
     */
    public void setSminipId(String sminipId) {
        this.sminipId = sminipId;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getSminipSdkVersion() {
        return sminipSdkVersion;
    }

    public void setSminipSdkVersion(String sminipSdkVersion) {
        this.sminipSdkVersion = sminipSdkVersion;
    }

    public String getJsSdkVersion() {
        return jsSdkVersion;
    }

    public void setJsSdkVersion(String jsSdkVersion) {
        this.jsSdkVersion = jsSdkVersion;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInterface() {
        return errorInterface;
    }

    public void setErrorInterface(String errorInterface) {
        this.errorInterface = errorInterface;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getSminipExclusive() {
        return sminipExclusive;
    }

    public void setSminipExclusive(String sminipExclusive) {
        this.sminipExclusive = sminipExclusive;
    }

    /**
     * Keys match the field names, and logTime is included; a JSONException is logged and the
     * object built so far is returned.
     */
    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sminipId", sminipId);
            jsonObject.put("app", app);
            jsonObject.put("sminipSdkVersion", sminipSdkVersion);
            jsonObject.put("jsSdkVersion", jsSdkVersion);
            jsonObject.put("pageUrl", pageUrl);
            jsonObject.put("errorType", errorType);
            jsonObject.put("errorDetail", errorDetail);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorInterface", errorInterface);
            jsonObject.put("costTime", costTime);
            jsonObject.put("subType", subType);
            jsonObject.put("sminipExclusive", sminipExclusive);
            jsonObject.put("logTime", logTime);
        } catch (JSONException e) {
            TraceLog.logThrowable(e);
        }
        return jsonObject;
    }

    /**
     * Returns getJson as text; toString itself is not overridden.
     */
    public String toString2() {
        return getJson().toString();
    }

    /**
     * Changes the fields in place. A 5000-character errorDetail becomes its first 4000 characters
     * plus "...", 4003 in all, and sminipExclusive is cut the same way at 2000. getJson does not
     * call this, so the caller must.
     */
    public void checkLength() {
        if (!TextUtils.isEmpty(errorDetail) && errorDetail.length() > 4000) {
            errorDetail = errorDetail.substring(0, 4000) + "...";
            TraceLog.warn("MiniProgramError.errDetail>4000,截断操作");
        }
        if (!TextUtils.isEmpty(sminipExclusive) && sminipExclusive.length() > 2000) {
            sminipExclusive = sminipExclusive.substring(0, 2000) + "...";
            TraceLog.warn("MiniProgramError.sminipExclusive>2000,截断操作");
        }
    }

    /**
     * True when any one of six fields is null or empty; for example, an error whose errorCode is
     * "" counts as empty. pageUrl, detail, interface, cost, subType and sminipExclusive are not
     * checked.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(sminipId) || TextUtils.isEmpty(app) || TextUtils.isEmpty(sminipSdkVersion) || TextUtils.isEmpty(jsSdkVersion)
                || TextUtils.isEmpty(errorType) || TextUtils.isEmpty(errorCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MiniProgramErr) {
            MiniProgramErr temp = (MiniProgramErr) obj;
            // app, costTime, subType, sminipExclusive and logTime do not count, so the same error
            // reported with different timing is equal.
            return TextUtils.equals(temp.getSminipId(), sminipId) && TextUtils.equals(temp.getSminipSdkVersion(), sminipSdkVersion) &&
                    TextUtils.equals(temp.getJsSdkVersion(), jsSdkVersion) && TextUtils.equals(temp.getPageUrl(), pageUrl) &&
                    TextUtils.equals(temp.getErrorType(), errorType) && TextUtils.equals(temp.getErrorDetail(), errorDetail) &&
                    TextUtils.equals(temp.getErrorCode(), errorCode) && TextUtils.equals(temp.getErrorInterface(), errorInterface);
        }
        // A JSONObject, such as one from getJson, matches when its eight key strings equal this
        // object's fields. optString yields "" for a missing key, so a missing key matches only an
        // empty field.
        if (obj instanceof JSONObject) {
            JSONObject temp = (JSONObject) obj;
            return temp.optString("sminipId").equals(sminipId) && temp.optString("sminipSdkVersion").equals(sminipSdkVersion) &&
                    temp.optString("jsSdkVersion").equals(jsSdkVersion) && temp.optString("pageUrl").equals(pageUrl) &&
                    temp.optString("errorType").equals(errorType) && temp.optString("errorDetail").equals(errorDetail) &&
                    temp.optString("errorCode").equals(errorCode) && temp.optString("errorInterface").equals(errorInterface);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the eight fields that equals compares between instances.
        return Arrays.hashCode(new Object[]{sminipId, sminipSdkVersion, jsSdkVersion, pageUrl, errorType, errorDetail, errorCode, errorInterface});
    }
}
