/*
 * An event that carries a success flag and a type string. The three constants are type values
 * declared for it, to be passed to the constructor and compared against getType.
 */
package com.mivaro.mobile.ebuy.pickuppoint.model;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 描述：事件:自提点信息发生改变
 */
public class PickupPointChangeEvent extends SuningEvent {

    public static final String TYPE_PICKUP_POINT = "type_pickup_point";
    public static final String TYPE_GPS="type_gps";
    public static final String TYPE_ADDRESS="type_address";

    private boolean isSuccess;
    /**
     * The "" default is always replaced by the constructor argument, so a null argument gives a
     * null type.
     */
    private String type = "";

    public PickupPointChangeEvent(boolean mIsSuccess,String mType) {
        isSuccess = mIsSuccess;
        type=mType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getType() {
        return type;
    }

}
