/*
 * Polling settings read from JSON: a total duration and an interval, both kept as strings through
 * optString, so callers must turn them into numbers themselves.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

/**
 *轮询信息
 */
public class PollingInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -8064298326542632177L;
    /**
     *总时长
     */
    private String totalTime;
    /**
     * 单次间隔时长
     */
    private String intervalTime;



    public String getIntervalTime() {
        return intervalTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public PollingInfo(JSONObject object) {
        totalTime = object.optString("totalTime");
        intervalTime = object.optString("intervalTime");
    }
}
