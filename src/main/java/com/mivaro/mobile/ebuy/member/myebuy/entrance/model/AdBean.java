/*
 * Wraps one advertisement entry parsed from a JSON object. The constructor copies six string
 * fields once, and after that only the exposure flag can change, through its setter.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import org.json.JSONObject;

public class AdBean {
    private String imgUrl;
    private String clickUrl;
    private String adFlag;
    private String apsClickUrl;
    private String advistismentCode;
    private String trickPoint;
    private boolean isNoExposured;

    /**
     * optString returns an empty string for any missing key, so no string field is null after
     * construction; a null object throws NullPointerException.
     */
    public AdBean(JSONObject object) {
        imgUrl = object.optString("imgUrl");
        clickUrl = object.optString("clickUrl");
        adFlag = object.optString("adFlag");
        apsClickUrl = object.optString("apsClickUrl");
        advistismentCode = object.optString("advistismentCode");
        trickPoint = object.optString("trickPoint");
        // Every new ad starts with this flag false until a caller sets it.
        isNoExposured = false;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public String getAdvistismentCode() {
        return advistismentCode;
    }

    public String getApsClickUrl() {
        return apsClickUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTrickPoint() {
        return trickPoint;
    }

    public boolean isNoExposured() {
        return isNoExposured;
    }

    public void setNoExposured(boolean noExposured) {
        isNoExposured = noExposured;
    }

}
