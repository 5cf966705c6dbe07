/*
 * Wraps a single UnfreezeInfo. It is not itself Parcelable, and the field stays null until set.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

public class UnfreezeResponseInfoBean {

    private UnfreezeInfo unfreezeInfo;

    public UnfreezeInfo getUnfreezeInfo() {
        return unfreezeInfo;
    }

    public void setUnfreezeInfo(UnfreezeInfo unfreezeInfo) {
        this.unfreezeInfo = unfreezeInfo;
    }
}
