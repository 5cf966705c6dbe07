/*
 * Holds one entry of a month's daysStatis list: the day text, the day number as a string, the
 * day's amount as a long and an int viewType, all copied from JSON once by setProperties when it
 * is constructed.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import org.json.JSONObject;

public class CollectMoneyHistoryMonthItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String dayTime;
    private String dayNum;
    private long dayAmount;
    private int viewType;

    public CollectMoneyHistoryMonthItem(JSONObject jo) {
        setProperties(jo);
    }

    public void setProperties(JSONObject jo) {
        // If a patch handles this call, the strings stay null and the numbers stay 0.
        if (PatchProxy.proxy(new Object[]{jo}, this, changeQuickRedirect, false, 15297, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        dayTime = GetJsonAttributeUtil.getString(jo, "dayTime");
        dayNum = GetJsonAttributeUtil.getString(jo, "dayNum");
        // Unlike the amount in the day item, this value is parsed to a long when loaded, so the
        // getter does no conversion and cannot throw.
        dayAmount = GetJsonAttributeUtil.getLong(jo, "dayAmount");
        viewType = GetJsonAttributeUtil.getInt(jo, "viewType");
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public long getDayAmount() {
        return dayAmount;
    }

    public void setDayAmount(long dayAmount) {
        this.dayAmount = dayAmount;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
