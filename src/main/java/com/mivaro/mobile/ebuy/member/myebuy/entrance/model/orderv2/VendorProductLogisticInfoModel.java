/*
 * Holds one logistics entry for a product, read by VendorProductModel from its logisticInfo
 * object: index, time, content and a check code, all as strings.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class VendorProductLogisticInfoModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String index;
    private String time;
    private String content;
    private String checkCode;

    /**
     * Missing keys become empty strings, so index is "" rather than a number when absent.
     */
    public VendorProductLogisticInfoModel(JSONObject mJsonObj) {
        this.index = mJsonObj.optString("index");
        this.time = mJsonObj.optString("time");
        this.content = mJsonObj.optString("content");
        this.checkCode = mJsonObj.optString("checkCode");
    }

    public String getContent() {
        return content;
    }

    public String getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }
}
