/*
 * Carries a success flag and an integer type on top of the base event class; both are fixed at
 * construction because neither has a setter.
 */
package com.mivaro.mobile.bean.shop;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.service.ebuy.service.base.SuningEvent;

public class ShopOneHourEvent extends SuningEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isSuccess;
    private int type;

    public ShopOneHourEvent(boolean mIsSuccess, int mType) {
        super();
        isSuccess = mIsSuccess;
        type = mType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public int getType() {
        return type;
    }
}
