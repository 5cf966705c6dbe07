/*
 * An event that carries a success flag and a type string. Unlike PickupPointChangeEvent, it
 * declares no type constants, and its type has no default value.
 */
package com.mivaro.mobile.ebuy.pickuppoint.model;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * description: 虚拟门店切换事件
 */
public class VirtualStoreChangeEvent extends SuningEvent {

    private boolean isSuccess;
    private String type;

    public VirtualStoreChangeEvent(boolean mIsSuccess, String mType) {
        isSuccess = mIsSuccess;
        type = mType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getType() {
        return type;
    }

}
