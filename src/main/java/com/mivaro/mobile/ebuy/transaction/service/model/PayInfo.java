/*
 * Holds the values a payment step needs in public fields: order id or order info, amount, payment
 * type, source and a few channel and instalment options. Each constructor fills only its own
 * subset and leaves the rest null or false, so readers must know which constructor built the
 * instance. updatePayType replaces the type afterwards. getMsgSuffix and getCodType turn the
 * source and the type into fixed codes.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.mivaro.service.ebuy.service.transaction.modle.PayType;

/** 支付需要的传递的参数等相关信息 */
public class PayInfo {
    // 支付方式
    public PayType mPayType;
    // 订单信息
    public String orderInfo;
    // 预约支付类型
    public String mPrepareType;
    // 订单号
    public String mOrderId;
    // 支付来源
    public PayFrom mPayFrom;
    // 订单总金额
    public String mOrderPrice;
    public String enablePayChannels;
    public String periodNum;
    public String freeInterestFlag;
    public boolean isShowPayLoading;
    public boolean toCart3;
    public boolean isHwg;

    public PayInfo(String orderId, PayFrom payFrom, PayType payType) {
        mOrderId = orderId;
        mPayFrom = payFrom;
        mPayType = payType;
    }

    public PayInfo(String orderId, PayFrom payFrom, PayType payType, String enablePayChannels,
            String periodNum, String freeInterestFlag) {
        mOrderId = orderId;
        mPayFrom = payFrom;
        mPayType = payType;

        this.enablePayChannels = enablePayChannels;
        this.periodNum = periodNum;
        this.freeInterestFlag = freeInterestFlag;
    }

    public PayInfo(String orderId, String orderPrice, PayFrom payFrom, PayType payType) {
        this(orderId, payFrom, payType);
        mOrderPrice = orderPrice;
    }

    public PayInfo(String orderId, String orderPrice, PayFrom payFrom, PayType payType, boolean isHwg) {
        this(orderId, orderPrice, payFrom, payType);
        this.isHwg = isHwg;
    }

    /**
     * Fixes the type to PREPARE_PAY; this is the only constructor that sets mPrepareType.
     */
    public PayInfo(String orderId, String orderPrice, String prepareType, PayFrom payFrom) {
        mOrderId = orderId;
        mOrderPrice = orderPrice;
        mPrepareType = prepareType;
        mPayFrom = payFrom;
        mPayType = PayType.PREPARE_PAY;
    }

    /**
     * Leaves mOrderId and mOrderPrice null, because the order is described by orderInfo instead.
     */
    public PayInfo(String orderInfo, boolean isShowPayLoading, PayFrom payFrom, PayType payType) {
        this.orderInfo = orderInfo;
        this.isShowPayLoading = isShowPayLoading;
        mPayFrom = payFrom;
        mPayType = payType;
    }

    public void updatePayType(PayType payType) {
        mPayType = payType;
    }

    /**
     * Compares by reference to the enum constants, so a null source passed to a constructor gives
     * false.
     */
    public boolean isOrder() {
        return mPayFrom == PayFrom.ORDER || mPayFrom == PayFrom.ORDER_DETAIL;
    }

    public String getMsgSuffix() {
        // WAP, MYEBUY, PAY_COMPLETE, DEFAULT and a null source all fall through to "EA08".
        if (mPayFrom == PayFrom.CART2) {
            return "EA01";
        } else if (mPayFrom == PayFrom.CART3) {
            return "EA02";
        } else if (mPayFrom == PayFrom.ORDER) {
            return "EA03";
        } else if (mPayFrom == PayFrom.ORDER_DETAIL) {
            return "EA06";
        } else if (mPayFrom == PayFrom.PINGO) {
            return "EA07";
        } else {
            return "EA08";
        }
    }

    /** 货到付款子类型：现金为03， POS机刷卡为04 */
    public String getCodType() {
        // COD_SCAN maps to "10" and COD_SCAN_SHIP to "12". Any other payment type, or a null type,
        // returns an empty string, never null.
        if (mPayType == PayType.COD_CASH) {
            return "03";
        } else if (mPayType == PayType.COD_POS) {

            return "04";

        } else if (mPayType == PayType.COD_SCAN) {

            return "10";

        } else if (mPayType == PayType.COD_SCAN_SHIP) {

            return "12";

        }

        return "";
    }

}
