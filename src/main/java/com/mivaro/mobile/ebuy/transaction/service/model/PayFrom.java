/*
 * Enumerates payment sources; get turns a constant's name back into the constant and falls back to
 * DEFAULT.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

/** 支付来源 */
public enum PayFrom {
    CART2,
    CART3,
    ORDER,
    ORDER_DETAIL,
    MYEBUY,
    PAY_COMPLETE,
    WAP,
    PINGO,
    DEFAULT;

    /**
     * Exact, case-sensitive match on name(); null or unknown text, such as "cart2", returns
     * DEFAULT rather than null.
     */
    public static PayFrom get(String value) {
        PayFrom[] payFroms = PayFrom.values();
        for (PayFrom payFrom : payFroms) {
            if (payFrom.name().equals(value)) {
                return payFrom;
            }
        }
        return DEFAULT;
    }
}
