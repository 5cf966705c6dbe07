/*
 * Mutable holder for one payment attempt: the order, where the payment started (PayFrom) and how
 * it is paid (PayType), plus optional instalment, channel and display fields that callers set
 * directly. Each constructor fills a different subset and leaves the rest null, false or zero. The
 * query methods map the source and type to short codes.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import android.os.Bundle;

public class PayInfo{
	public String mOrderId;
	public String mOrderPrice;
	public PayFrom mPayFrom;
	public PayType mPayType;
	public int backType;
	public String mTag;
	// 标记从cart3跳转收银台
	public boolean toCart3;
	public String mPrepareType;
	public boolean toMiniCart3;
	public String payTypeCode;
	public String sceneType; //快捷支付场景
	public String recentActivateFlag;
	public String enablePayChannels; //额度组合传递支付方式字符串
	public String periodNum; //额度组合合并期数
	public String cardEndNum; //额度组合卡尾号
	public String freeInterestFlag; //额度组合是否免息标识位
	public boolean isRecommendFlag; //额度组合首页进入标识位
	public boolean isStayFlag; //额度组合配置中转页挽留标识位
	public String installmentNum; // 几期
	public String credityInstallmentCode; // 额度组合code
	public String ocpayStatus; //云钻支付状态
	public String oneTouchPaymentDisplay; //一键支付状态
	public String foldStatus; //云钻支付切换折叠状态
	private Bundle bundle;
	// 是否是海外购订单
	public boolean isHwg;

	public String huabeiInstallmentNum;

	public String orderInfo; //微信阿里支付信息
	public String bizNo; //业务编码

	public boolean isShowPayLoading = false; //标记是否需要在支付完成页的数据刷新中弹出菊花

	// 直接支付准备接口
	public PayInfo(String orderId, PayFrom payFrom, PayType payType) {
		this.mOrderId = orderId;
		this.mPayFrom = payFrom;
		this.mPayType = payType;
	}

	/**
	 * Adds the channel string, period count and interest flag to the three core fields;
	 * mOrderPrice stays null.
	 */
	public PayInfo(String orderId, PayFrom payFrom, PayType payType, String enablePayChannels,
				   String periodNum, String freeInterestFlag) {
		this.mOrderId = orderId;
		this.mPayFrom = payFrom;
		this.mPayType = payType;
		this.enablePayChannels = enablePayChannels;
		this.periodNum = periodNum;
		this.freeInterestFlag = freeInterestFlag;

	}

	public PayInfo(String orderId, String orderPrice, PayFrom payFrom, PayType payType) {
		this(orderId, payFrom, payType);
		this.mOrderPrice = orderPrice;
	}
	public PayInfo(String orderId, String orderPrice, PayFrom payFrom, PayType payType, boolean isHwg) {
		this(orderId, orderPrice, payFrom, payType);
		this.isHwg = isHwg;
	}

	/**
	 * The only constructor that sets the type itself: it always uses PREPARE_PAY, whatever the
	 * caller intends.
	 */
	public PayInfo(String orderId, String orderPrice, String prepareType, PayFrom payFrom) {
		this.mOrderId = orderId;
		this.mOrderPrice = orderPrice;
		this.mPrepareType = prepareType; // 辅助预支付使用
		this.mPayFrom = payFrom;
		this.mPayType = PayType.PREPARE_PAY;
	}

	/**
	 * Takes the payment info string in place of an order id, so mOrderId stays null for objects
	 * built here.
	 */
	public PayInfo(String orderInfo, boolean isShowPayLoading, PayFrom payFrom, PayType payType) {
		this.orderInfo = orderInfo;
		this.isShowPayLoading = isShowPayLoading;
		this.mPayFrom = payFrom;
		this.mPayType = payType;
	}

	public void updatePayType(PayType payType) {
		this.mPayType = payType;
	}

	// 是否是待付款订单
	public boolean isOrder() {
		if (mPayFrom == PayFrom.ORDER || mPayFrom == PayFrom.ORDER_DETAIL) {
			return true;
		}
		return false;
	}

	/**
	 * Maps each source to a suffix. MYEBUY, PAY_COMPLETE, WAP, DEFAULT, TRIAL and a null source
	 * all fall through to "EA08", because every test is an identity comparison that is false for
	 * null.
	 */
	public String getMsgSuffix() {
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

	/**
	 * Only the four COD subtypes get a code. Plain COD, every other type and a null type all
	 * return an empty string.
	 */
	public String getCodType() {
		if (mPayType == PayType.COD_CASH) {
			return "03";
		} else if (mPayType == PayType.COD_POS) {
			return "04";
		} else if (mPayType == PayType.COD_SCAN) {
			return "10";
		} else if (mPayType == PayType.COD_SCAN_SHIP) {
			return "12";
		} else {
			return "";
		}
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getInstallmentNum() {
		return installmentNum;
	}

	public void setInstallmentNum(String installmentNum) {
		this.installmentNum = installmentNum;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public String getHuabeiInstallmentNum() {
		return huabeiInstallmentNum;
	}

	public void setHuabeiInstallmentNum(String huabeiInstallmentNum) {
		this.huabeiInstallmentNum = huabeiInstallmentNum;
	}
}
