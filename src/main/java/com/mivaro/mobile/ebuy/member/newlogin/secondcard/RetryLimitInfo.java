/*
 * Holds the result code and the remaining and maximum retry counts read from a JSON reply with a
 * ret object and a data object.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secondcard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RetryLimitInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;

    //用于计算是否达到重试上线
    private int remainTimes;//剩余重试次数
    private int failedLimit;//重试上限

    /**
     * Missing pieces leave defaults. With no ret, code stays null; an absent code key gives an
     * empty string. With no data, or absent count keys, both counts stay 0, so isExhausted returns
     * true.
     */
    public RetryLimitInfo(JSONObject json) {
        if (json != null) {
            JSONObject retJson = json.optJSONObject("ret");
            if (retJson != null) {
                code = retJson.optString("code");
                retJson.optString("msg");
            }
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                remainTimes = dataJson.optInt("remainTimes");
                failedLimit = dataJson.optInt("failedLimit");
            }
        }
    }

    public String getCode() {
        return code;
    }


    /**
     * Counts are returned as decimal strings; for example, a failedLimit of 5 gives "5".
     */
    public String getFailedLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6934, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(failedLimit);
    }

    public String getRemainTimes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6933, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(remainTimes);
    }

    //判断剩余重试次数是否用尽
    public boolean isExhausted() {
        return remainTimes <= 0;
    }

}
