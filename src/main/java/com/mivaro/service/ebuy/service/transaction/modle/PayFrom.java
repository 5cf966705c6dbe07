package com.mivaro.service.ebuy.service.transaction.modle;

public enum PayFrom {
	// 提交结算
	CART2,
	// 来自购物车3页
	CART3,
	// 来自待付款列表
	ORDER,
	// 来自订单详情
	ORDER_DETAIL,
	// 来自我的易购
	MYEBUY,
	// 来自支付完成页
	PAY_COMPLETE,
	// 来自APP外其他路径
	WAP,
	// 拼go进入
	PINGO,
	// 其它
	DEFAULT,
	TRIAL;

	/**
	 * Matches the exact, case-sensitive constant name. Null or unknown names fall back to DEFAULT
	 * instead of throwing.
	 */
	public static PayFrom get(String name) {
		for (PayFrom payFrom : PayFrom.values()) {
			if (payFrom.name().equals(name)) {
				return payFrom;
			}
		}
		return DEFAULT;
	}
}
