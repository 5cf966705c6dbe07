/*
 * Holds one month's billing summary, filled from a server JSON object when it is built. The
 * constructor passes the object to setProperties, which copies three keys into fields that the
 * getters and setters then expose.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import org.json.JSONObject;

/**
 * 每个月账单的bean
 */
public class CollectMoneyHistoryYearItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String monthTime;
    private int monthNum;
    private long monthAmount;

    public CollectMoneyHistoryYearItem(JSONObject jsonObject) {
        setProperties(jsonObject);
    }

    public void setProperties(JSONObject jsonObject) {
        // When a hot patch is registered for this method, the patch proxy runs it and reports it
        // as supported, so the parsing below is skipped.
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15299, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        monthTime = GetJsonAttributeUtil.getString(jsonObject, "monthTime");
        monthNum = GetJsonAttributeUtil.getInt(jsonObject, "monthNum");
        // The amount is read as a long, while monthNum is read as an int.
        monthAmount = GetJsonAttributeUtil.getLong(jsonObject, "monthAmount");
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public long getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(long monthAmount) {
        this.monthAmount = monthAmount;
    }
}
