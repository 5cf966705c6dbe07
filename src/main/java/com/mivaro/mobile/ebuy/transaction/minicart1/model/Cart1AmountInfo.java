/*
 * Carries the cart's amount summary, read from one JSON object: the item line count, totals,
 * promotion discount, delivery fees and payable amounts. Each value is copied as a string and read
 * back through plain getters. No arithmetic happens here, so any sums, comparisons or formatting
 * are left to the caller.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;

import org.json.JSONObject;

public class Cart1AmountInfo extends Cart1BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     *判断真实运费字段是否为空 若该字段为1则显示的运费信息为真实运费，若该字段为0，则显示的运费为子元素的基础运费继续运费
     */
    private String listFlag;

    /**
     * 购物车商品行数
     */
    private String cartTotalQty;

    /**
     * 总额
     */
    private String totalAmount;

    /**
     * 商品优惠总额
     */
    private String promotionAmount;

    /**
     * 商品总金额
     */
    private String salesAmount;

    /**
     * 运费总计
     */
    private String deliveryFeeAmount;

    /**
     * 应付总计金额(+运费)去掉优惠冲的金额
     */
    private String payAmount;

    /**
     * 应付总计金额(+运费)去掉优惠冲的金额（无税费）
     */
    private String payAmountWithOutTaxFare;

    /**
     * 基础运费
     */
    private String basicFare;

    /**
     * 续重运费
     */
    private String continuedFare;

    /**
     * 订单金额
     */
    private String orderMoney;

    /**
     * 订单重量
     */
    private String orderWeight;

    /**
     * Each of the twelve fields is filled from the key of the same name, and values stay strings,
     * so amounts keep the server's formatting and are never parsed or rounded in this class.
     */
    public Cart1AmountInfo(JSONObject amountInfoData) {
        listFlag = getString(amountInfoData, "listFlag");
        cartTotalQty = getString(amountInfoData, "cartTotalQty");
        totalAmount = getString(amountInfoData, "totalAmount");
        promotionAmount = getString(amountInfoData, "promotionAmount");
        salesAmount = getString(amountInfoData, "salesAmount");
        deliveryFeeAmount = getString(amountInfoData, "deliveryFeeAmount");
        payAmount = getString(amountInfoData, "payAmount");
        payAmountWithOutTaxFare = getString(amountInfoData, "payAmountWithOutTaxFare");
        basicFare = getString(amountInfoData, "basicFare");
        continuedFare = getString(amountInfoData, "continuedFare");
        orderMoney = getString(amountInfoData, "orderMoney");
        orderWeight = getString(amountInfoData, "orderWeight");

    }

    /**
     * This class does not act on the flag itself; the caller decides from it which fee fields to
     * show.
     */
    public String getListFlag() {
        return listFlag;
    }



    /**
     * The tax-free payable amount comes from its own key, so it and getPayAmount are independent
     * server values and neither is derived from the other here.
     */
    public String getPayAmountWithOutTaxFare() {
        return payAmountWithOutTaxFare;
    }

    public String getCartTotalQty() {
        return cartTotalQty;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPromotionAmount() {
        return promotionAmount;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public String getDeliveryFeeAmount() {
        return deliveryFeeAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getBasicFare() {
        return basicFare;
    }

    public String getContinuedFare() {
        return continuedFare;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderWeight() {
        return orderWeight;
    }
}
