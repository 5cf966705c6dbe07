/*
 * Parses a make-order assistant entry from JSON: its activity type, order money and weight,
 * promotion id, and bubble title and description. isFareMakeOrder and isPromotionOrder classify
 * the entry by comparing coudanActivityType with "2" and "1". Any other value, including a missing
 * one, makes both return false, so at most one of them is true. The remaining getters expose the
 * stored strings unchanged.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;

import org.json.JSONObject;

/**
 * 购物车凑单助手实体
 *
 */
public class CouponAssistantCoudanInfo extends Cart1BaseModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String coudanActivityType;//1、促销活动凑单 2、运费凑单
    public String orderMoney;
    private String orderWeight;
    private String promotionId;//活动id
    private String bubbleTitle; //气泡标题
    private String bubbleDesc; //气泡描述

    public CouponAssistantCoudanInfo(JSONObject jsonObject) {
        this.coudanActivityType = getString(jsonObject, "coudanActivityType");
        this.orderMoney = getString(jsonObject, "orderMoney");
        this.orderWeight = getString(jsonObject, "orderWeight");
        this.promotionId = getString(jsonObject, "promotionId");
        this.bubbleTitle = getString(jsonObject, "bubbleTitle");
        this.bubbleDesc = getString(jsonObject, "bubbleDesc");
    }

    public boolean isFareMakeOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9244, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Calling equals on the literal keeps this from throwing when coudanActivityType is null.
        return "2".equals(coudanActivityType);
    }

    public boolean isPromotionOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9245, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(coudanActivityType);
    }

    public String getBubbleTitle() {
        return bubbleTitle;
    }

    public String getBubbleDesc() {
        return bubbleDesc;
    }

    public String getPtomotionId() {
        return promotionId;
    }
}
