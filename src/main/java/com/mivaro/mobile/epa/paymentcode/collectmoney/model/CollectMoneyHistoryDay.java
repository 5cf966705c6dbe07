/*
 * Holds one day's receipt summary parsed from the server's result object: the response code and
 * message, date, transaction count, total amount, icon URL and the list of individual transfers.
 * The constructor runs setProperties once, which copies each scalar through GetJsonAttributeUtil
 * and turns each element of the transfers array into a CollectMoneyHistoryDayItem. After that the
 * getters and setters only read or replace fields. Both this class and its item type implement
 * Serializable.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款记录（日）
 */
public class CollectMoneyHistoryDay implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String responseCode;
    private String responseMsg;
    private String dateTime;
    private long transNum;
    /**
     * The count and total are read with getLong and kept in whatever unit the server sends;
     * nothing here converts them.
     */
    private long totalAmount;
    private String iconUrl;
    /**
     * Null when the response had no transfers array, and an empty list when the array was present
     * but empty.
     */
    private List<CollectMoneyHistoryDayItem> transfers;

    public CollectMoneyHistoryDay(JSONObject jo) {
        setProperties(jo);
    }

    public void setProperties(JSONObject jo) {
        // If a patch handles this call, no field is filled, and a new object keeps its defaults of
        // null and 0.
        if (PatchProxy.proxy(new Object[]{jo}, this, changeQuickRedirect, false, 15292, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        responseCode = GetJsonAttributeUtil.getString(jo, "responseCode");
        responseMsg = GetJsonAttributeUtil.getString(jo, "responseMsg");
        dateTime = GetJsonAttributeUtil.getString(jo, "dateTime");
        transNum = GetJsonAttributeUtil.getLong(jo, "transNum");
        totalAmount = GetJsonAttributeUtil.getLong(jo, "totalAmount");
        iconUrl = GetJsonAttributeUtil.getString(jo, "iconUrl");
        JSONArray JA = GetJsonAttributeUtil.getJSONArray(jo, "transfers");
        // Without the array the list is left untouched, so on a fresh object it stays null and
        // callers must check for null before iterating.
        if (JA != null) {
            transfers = new ArrayList<>();
            for (int i = 0; i < JA.length(); i++) {
                try {
                    transfers.add(new CollectMoneyHistoryDayItem(JA.getJSONObject(i)));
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

    public List<CollectMoneyHistoryDayItem> getTransfers() {
        return transfers;
    }

    public void setTransfers(List<CollectMoneyHistoryDayItem> transfers) {
        this.transfers = transfers;
    }
}
