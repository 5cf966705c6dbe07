/*
 * Holds a return-goods entry read from JSON. The constructor fills the picture URL, return status,
 * event topic and button URL, and each one is an empty string when its key is missing.
 * isNoExposured starts as true until a caller clears it.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import org.json.JSONObject;

/**
 * 退货信息
 */
public class BackSaleInfo {
    private String cmmdtyPicUrl;
    private String returnStatus;
    private String eventTopic ;
    private String buttonName ;
    private String buttonUrl ;
    private String eventOperationTime ;

    private String subTopic ;
    private String subTopicType ;
    private boolean isNoExposured = true;

    public BackSaleInfo(JSONObject obj){
        cmmdtyPicUrl = obj.optString("cmmdtyPicUrl");
        returnStatus = obj.optString("returnStatus");
        eventTopic = obj.optString("eventTopic");
        buttonUrl = obj.optString("buttonUrl");
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getCmmdtyPicUrl() {
        return cmmdtyPicUrl;
    }

    public String getEventTopic() {
        return eventTopic;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public boolean isNoExposured() {
        return isNoExposured;
    }

    /**
     * Only callers change this flag, and inside this class only the getter reads it.
     */
    public void setNoExposured(boolean noExposured) {
        isNoExposured = noExposured;
    }
}
