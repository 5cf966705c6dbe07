package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * QueryPayResult and PayInfo.getCodType compare against the COD subtypes by identity, so a rename
 * must be carried into both. The last three constants are list display rows, not ways to pay.
 */
public enum PayType {
	EPAY_WAP,
	EPAY_WAP_HAS_PAY,
	EPAY_SDK,
	EPP_SUB_CREDIT,
	// 融薪贷100
	EPP_RXD,
	// 融薪贷50
	EPP_SUB,
	// 网上自助发卡
	EPP_ADD_CARD,
	// 融薪贷租赁
	EPP_RXD_RENT,
	// 标准支付（有自己的验证码体系）
	EPP_STANDARD_PAY_WITHOUT_OFS,
	// 单击支付
	EPP_SINGLE_CLICK_PAY,
	// 快捷分期支付
	QUICK_INSTALLMENT_PAY,
	// 额度组合快捷分期支付
	CREDIT_QUICKPAYINSTALLMENT,
	// 额度组合(推荐)快捷分期支付
	EPP_RECOMMEND_QUICKPAYINSTALLMENT,
	// 信用卡分期支付
	CREDITINSTALLMENT,
	// 全部分期
	INSTALLMENT_GROUP,
	// 混合支付（融薪贷混合）
	EPP_MIX_GROUP,
	//信用卡分期支付
	CREDIT_CARD_PERIOD,
	//信贷业务分期支付
	CREDIT_LOANPAYMENT_PERIOD,
	// 支付宝
	ALIPAY, AL_CREDIT_PAY, AL_HUABEI_PAY,
	ALIPAY_WITH_ORDERINFO,
	// 银联
	UNIONPAY,
	// 门店支付
	STORE_PAY,
	// 货到付款
	COD, COD_CASH, COD_POS, COD_SCAN, COD_SCAN_SHIP,
	// 券付款
	COUPON_HAS_PAY,
	// 辅助预支付
	PREPARE_PAY,
	// 其他支付
	OTHER_PAY,
	// 话费充值支付
	TELE,
	// 微信支付
	WXPAY,
	WXPAY_WITH_ORDERINFO,
	WXPAY_WAP,
	ANDROID_PAY,
	//招商银行
	CMB_PAY,
	//同伴支付 (门店支付)
	EPP_TONGBAN,
	// 数字货币
	DIGICCY,
	// 数字货币--中行
	DIGIT_BOC,
	// 支付渠道标题
	PAY_TITLE,
	// 支付渠道间隔
	PAY_INTERVAL,
	// 支付渠道的底色
	PAY_FLOD,
}
