/*
 * Holds five store and delivery label strings read from JSON, along with string constants for
 * store and delivery values.
 */
package com.mivaro.service.ebuy.service.location.model;

import org.json.JSONObject;

/**
 * 收货标签Model.
 */
public class ReceiverLabelModel {

    /**
     * Several constants share the value "1", so a raw value only matches one constant when you
     * also know which field it was read from.
     */
    public static final String STORE_SUNING_EBUY = "1";
    public static final String STORE_CATTEFOUR = "Z";
    public static final String TYPE_STORE_SUNING = "0";
    public static final String TYPE_STORE_CSHOP = "1";
    public static final String TYPE_DELIVER_ONE_HOUR = "1";
    public static final String TYPE_DELIVER_HALF_DAY = "2";

    public String storeFormat;
    public String deliveryQos; // 配送时效标签
    public String storeCode;
    public String storeType;
    public String channel;

    /**
     * Leaves every field null, whereas the JSON constructor stores an empty string for any missing
     * key.
     */
    public ReceiverLabelModel() {

    }

    public ReceiverLabelModel(JSONObject data) {
        this.storeFormat = data.optString("storeFormat");
        this.deliveryQos = data.optString("deliveryQos");
        this.storeCode = data.optString("storeCode");
        this.storeType = data.optString("storeType");
        this.channel = data.optString("channel");
    }

}
