/*
 * Read-only record of a member-code order and its payment, built from a JSON object. All amounts
 * and times stay strings as received, with empty strings for absent keys; isDelRedis is the only
 * field that isn't a string. There are no setters, so values change only by building a new
 * instance.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 会员码订单信息
 */
public class OrderInfoBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 订单状态
     */
    private String status;
    /**
     * 支付结果标识
     */
    private String payResultFlag;
    /**
     * 付款总金额
     */
    private String totalAmount;
    /**
     * 付款金额
     */
    private String payAmount;
    /**
     * 门店号
     */
    private String storeCode;
    /**
     * 下单时间
     */
    private String orderTime;
    /**
     * 活动金额
     */
    private String activityDiscount;
    /**
     * 积分金额
     */
    private String integralAmount;
    /**
     * 优惠金额
     */
    private String sumValue;
    /**
     * 支付优惠
     */
    private String payDiscount;
    /**
     * 实付金额
     */
    private String realPay;
    /**
     * 支付状态
     */
    private String payStatus;
    /**
     * 是否删除redis缓存
     */
    private boolean isDelRedis;
    private String payType;
    private String sourceFrom;
    private String posPaySuccessLink;

    public String getActivityDiscount() {
        return activityDiscount;
    }

    public String getIntegralAmount() {
        return integralAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayDiscount() {
        return payDiscount;
    }

    public String getPayResultFlag() {
        return payResultFlag;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayType() {
        return payType;
    }

    public String getPosPaySuccessLink() {
        return posPaySuccessLink;
    }

    public String getRealPay() {
        return realPay;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getSumValue() {
        return sumValue;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public boolean isDelRedis() {
        return isDelRedis;
    }


    private static final long serialVersionUID = 5734119595903519301L;


    /**
     * Amounts are not parsed here, so their format and precision are whatever the server sent.
     */
    public OrderInfoBean(JSONObject object) {
        status = object.optString("status");
        payResultFlag = object.optString("payResultFlag");
        totalAmount = object.optString("totalAmount");
        payAmount = object.optString("payAmount");
        storeCode = object.optString("storeCode");
        orderTime = object.optString("orderTime");
        activityDiscount = object.optString("activityDiscount");
        integralAmount = object.optString("integralAmount");
        sumValue = object.optString("sumValue");
        payDiscount = object.optString("payDiscount");
        realPay = object.optString("realPay");
        payStatus = object.optString("payStatus");
        // optBoolean gives false when the key is missing or its value is neither a boolean nor the
        // text true or false.
        isDelRedis = object.optBoolean("isDelRedis");
        payType = object.optString("payType");
        sourceFrom = object.optString("sourceFrom");
        posPaySuccessLink = object.optString("posPaySuccessLink");
    }
}
