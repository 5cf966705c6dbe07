/*
 * Mutable holder for one pay option with its limit, name and promotion text. Unlike the other
 * beans in this package it is neither Serializable nor built from JSON. It must be filled field by
 * field, and it can't be put into a Bundle as a Serializable.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class PayTypeBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     *支付方式
     */
    private String payType;
    /**
     *支付限额
     */
    private String payTypeLimit;
    /**
     * 支付方式名称
     */
    private String payTypeName;
    /**
     * 支付优惠
     */
    private String payTypePromotion;
    /**
     * Starts false until setSign is called.
     */
    private boolean isSign;

    public String getPayType() {
        return payType;
    }

    public String getPayTypeLimit() {
        return payTypeLimit;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public String getPayTypePromotion() {
        return payTypePromotion;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeLimit(String payTypeLimit) {
        this.payTypeLimit = payTypeLimit;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setPayTypePromotion(String payTypePromotion) {
        this.payTypePromotion = payTypePromotion;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }
}
