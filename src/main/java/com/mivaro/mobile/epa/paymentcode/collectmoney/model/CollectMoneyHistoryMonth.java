/*
 * Holds one month's receipt summary parsed from the server result: the response code and message,
 * date, count, total, icon URL, a recordsCount value and the daysStatis list of
 * CollectMoneyHistoryMonthItem. The constructor fills everything through setProperties, the same
 * way the day model does, and the accessors only read or replace fields. Unlike the day model,
 * this class does not implement Serializable.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款记录（月）
 */
public class CollectMoneyHistoryMonth {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String responseCode;
    private String responseMsg;
    private String dateTime;
    private long transNum;
    private long totalAmount;
    private String iconUrl;
    /**
     * Read with getInt and kept exactly as the server sends it. Nothing checks it against the size
     * of daysStatis.
     */
    private int recordsCount;
    /**
     * Null when the response has no daysStatis array, and an empty list when the array is present
     * but empty.
     */
    private List<CollectMoneyHistoryMonthItem> daysStatis;

    public CollectMoneyHistoryMonth(JSONObject jo) {
        setProperties(jo);
    }

    public void setProperties(JSONObject jo) {
        // If a patch handles this call, a new object keeps null and 0 in every field.
        if (PatchProxy.proxy(new Object[]{jo}, this, changeQuickRedirect, false, 15296, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        responseCode = GetJsonAttributeUtil.getString(jo, "responseCode");
        responseMsg = GetJsonAttributeUtil.getString(jo, "responseMsg");
        dateTime = GetJsonAttributeUtil.getString(jo, "dateTime");
        transNum = GetJsonAttributeUtil.getLong(jo, "transNum");
        totalAmount = GetJsonAttributeUtil.getLong(jo, "totalAmount");
        iconUrl = GetJsonAttributeUtil.getString(jo, "iconUrl");
        recordsCount = GetJsonAttributeUtil.getInt(jo, "recordsCount");
        JSONArray JA = GetJsonAttributeUtil.getJSONArray(jo, "daysStatis");
        // Without the array the list is not reset, so on a fresh object it stays null and callers
        // must check before iterating.
        if (JA != null) {
            daysStatis = new ArrayList<>();
            for (int i = 0; i < JA.length(); i++) {
                try {
                    daysStatis.add(new CollectMoneyHistoryMonthItem(JA.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getTransNum() {
        return transNum;
    }

    public void setTransNum(long transNum) {
        this.transNum = transNum;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<CollectMoneyHistoryMonthItem> getDaysStatis() {
        return daysStatis;
    }

    public void setDaysStatis(List<CollectMoneyHistoryMonthItem> daysStatis) {
        this.daysStatis = daysStatis;
    }

    public int getRecordsCount() {
        return recordsCount;
    }

    public void setRecordsCount(int recordsCount) {
        this.recordsCount = recordsCount;
    }
}
