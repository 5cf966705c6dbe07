/*
 * Holds one order's advance-booking details read from a JSON object: a status, a deposit amount, a
 * balance amount and three time strings. All of them are kept as raw strings, with no parsing or
 * checks.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class OrderYudingInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String yudingStatus;//预定单状态
    private String depositAmt;//定金
    private String balanceAmt;//尾款
    private String depositEndTime;//定金支付截止时间
    private String balanceStartTime;//尾款支付开始时间
    private String balanceEndTime;//尾款支付结束时间

    /**
     * Each field takes optString of its key, so a missing key leaves an empty string rather than
     * null. The JSON object itself must not be null.
     */
    public OrderYudingInfoModel(JSONObject mJsonObj) {
        this.yudingStatus = mJsonObj.optString("yudingStatus");
        this.depositAmt = mJsonObj.optString("depositAmt");
        this.balanceAmt = mJsonObj.optString("balanceAmt");
        this.depositEndTime = mJsonObj.optString("depositEndTime");
        this.balanceStartTime = mJsonObj.optString("balanceStartTime");
        this.balanceEndTime = mJsonObj.optString("balanceEndTime");
    }

    public String getBalanceAmt() {
        return balanceAmt;
    }

    public String getBalanceEndTime() {
        return balanceEndTime;
    }

    public String getBalanceStartTime() {
        return balanceStartTime;
    }

    public String getDepositAmt() {
        return depositAmt;
    }

    public String getYudingStatus() {
        return yudingStatus;
    }
}
