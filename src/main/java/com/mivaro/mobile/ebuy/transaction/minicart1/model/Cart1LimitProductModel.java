/*
 * Holds the purchase limit for one cart product: the quantity is copied from the product's
 * getMax_CartNum at construction, and the type always starts as NONE_TYPE.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;

public class Cart1LimitProductModel {
    int mLimitQty;
    LIMIT_TYPE mLimitType;

    public enum LIMIT_TYPE {
        NONE_TYPE, REMANENT_TYPE, AVAILABLE_TYPE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    Cart1LimitProductModel(Cart1CloudProductInfo product) {
        mLimitQty = product.getMax_CartNum();
        mLimitType = LIMIT_TYPE.NONE_TYPE;
    }
}
