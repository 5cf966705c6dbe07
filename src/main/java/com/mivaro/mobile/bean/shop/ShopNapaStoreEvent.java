/*
 * Event object carrying a flag and a type string, both set once in the constructor and only read
 * through getters afterwards.
 */
package com.mivaro.mobile.bean.shop;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.service.ebuy.service.base.SuningEvent;

public class ShopNapaStoreEvent extends SuningEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the constructor's isSuccess argument and returned by isSuccess().
     */
    private boolean dataChange;
    private String type;

    public ShopNapaStoreEvent(boolean isSuccess, String type) {
        this.dataChange = isSuccess;
        this.type = type;
    }

    public boolean isSuccess() {
        return dataChange;
    }

    public String getType() {
        return type;
    }
}
