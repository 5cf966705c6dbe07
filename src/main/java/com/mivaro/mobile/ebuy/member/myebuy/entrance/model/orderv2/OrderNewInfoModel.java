/*
 * Parses one order from its JSON object plus a vendor array passed separately. Plain fields are
 * read with optString and optInt, and the order flags come from a nested orderFlag object. The
 * nested hwgCertInfo, yudingInfo and periodInfo objects are each wrapped in their own model when
 * present. The vendor array becomes VendorModel entries, and OrderNewModel reads the vendor list
 * and yudingInfo to set its countdown and show flag.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单个订单
 */

public class OrderNewInfoModel {
    private OrderHwgCerInfo hwgCertInfo;
    private String orderId;
    private String onTimePayDeadline;
    private List<VendorModel> vendorList;
    private String orderType;
    private String payCountDownTime;
    private String lockCountDownTime;
    private int mergePayType;
    private OrderYudingInfoModel yudingInfo;
    private String orderAmt;
    private String shipChargeAmt;
    private String storePayTip;
    private String checkStandFlag;
    private String relationFlag;
    private String hwgYudingFlag;
    private String leaseFlag;
    private String telePayTip;
    private String omsOrderId;
    private String showOrderIdFlag;
    private HouseDecorateInfo periodInfo;

    /**
     * jsonObject and vendorArray must both be non-null, because both are used without a check.
     */
    public OrderNewInfoModel(JSONObject jsonObject, JSONArray vendorArray) {
        orderId = jsonObject.optString("orderId");
        omsOrderId = jsonObject.optString("omsOrderId");
        orderType = jsonObject.optString("orderType");
        onTimePayDeadline = jsonObject.optString("onTimePayDeadline");
        payCountDownTime = jsonObject.optString("payCountDownTime");
        lockCountDownTime = jsonObject.optString("lockCountDownTime");
        storePayTip = jsonObject.optString("storePayTip");
        // optInt gives 0 when mergePayType is missing or cannot be turned into a number.
        mergePayType = jsonObject.optInt("mergePayType");
        JSONObject orderFlagObject = jsonObject.optJSONObject("orderFlag");
        // Without an orderFlag object, all five flags stay null rather than empty strings.
        if (orderFlagObject != null) {
            checkStandFlag = orderFlagObject.optString("checkStandFlag");
            showOrderIdFlag = orderFlagObject.optString("showOrderIdFlag");
            leaseFlag = orderFlagObject.optString("leaseFlag");
            relationFlag = orderFlagObject.optString("relationFlag");
            hwgYudingFlag = orderFlagObject.optString("hwgYudingFlag");
        }
        orderAmt = jsonObject.optString("orderAmt");
        shipChargeAmt = jsonObject.optString("shipChargeAmt");
        JSONObject hwgCertInfoObject = jsonObject.optJSONObject("hwgCertInfo");
        // hwgCertInfo, yudingInfo and periodInfo stay null when their objects are absent, so
        // getYudingInfo and getPeriodInfo can return null.
        if (hwgCertInfoObject != null) {
            hwgCertInfo = new OrderHwgCerInfo(hwgCertInfoObject);
        }
        JSONObject yudingInfoObject = jsonObject.optJSONObject("yudingInfo");
        if (yudingInfoObject != null) {
            yudingInfo = new OrderYudingInfoModel(yudingInfoObject);
        }

        // The list is always created, so getVendorList never returns null. Entries that are not
        // objects are skipped, so its size can be smaller than the array length.
        vendorList = new ArrayList<>();
        for (int i = 0; i < vendorArray.length(); i++) {
            JSONObject vendorObject = vendorArray.optJSONObject(i);
            if (vendorObject != null){
                vendorList.add(new VendorModel(vendorObject));
            }
        }

        telePayTip = jsonObject.optString("telePayTip");
        JSONObject periodInfoObject = jsonObject.optJSONObject("periodInfo");
        if(periodInfoObject != null){
            periodInfo = new HouseDecorateInfo(periodInfoObject);
        }
    }

    public String getCheckStandFlag() {
        return checkStandFlag;
    }

    public String getHwgYudingFlag() {
        return hwgYudingFlag;
    }

    public String getLeaseFlag() {
        return leaseFlag;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public HouseDecorateInfo getPeriodInfo() {
        return periodInfo;
    }

    public String getRelationFlag() {
        return relationFlag;
    }

    public List<VendorModel> getVendorList() {
        return vendorList;
    }

    public OrderYudingInfoModel getYudingInfo() {
        return yudingInfo;
    }
}
