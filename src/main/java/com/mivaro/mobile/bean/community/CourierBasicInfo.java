/*
 * Holds a courier's profile as strings plus a list of labels and an optional gift code, all filled
 * from one JSON object by the JSONObject constructor. It is Serializable, so the profile and its
 * CourierLabel list can be passed as one serialized value.
 */
package com.mivaro.mobile.bean.community;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourierBasicInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String courierName;
    public String phone;
    public String headerIconUrl;
    public String dispatchCount;
    public String dispatchKilometer;
    public String dispatchForMeCount;
    public String level;
    public String levelName;
    /**
     * After the JSON constructor this list is never null, though it may be empty; the no-argument
     * constructor leaves it null.
     */
    public ArrayList<CourierLabel> labelList;
    public String dispalyGiftCode;

    public CourierBasicInfo() {

    }

    /**
     * Every text field uses optString, so keys missing from data become "" rather than null.
     */
    public CourierBasicInfo(JSONObject data) {
        courierName = data.optString("courierName");
        phone = data.optString("phone");
        headerIconUrl = data.optString("headerIconUrl");
        dispatchCount = data.optString("dispatchCount");
        dispatchKilometer = data.optString("dispatchKilometer");
        dispatchForMeCount = data.optString("dispatchForMeCount");
        level = data.optString("level");
        levelName = data.optString("levelName");

        JSONArray labelListData = data.optJSONArray("courierLabels");
        labelList = new ArrayList<CourierLabel>();
        // A missing courierLabels array is treated as length 0, so the loop is skipped and
        // labelList stays empty.
        int labelNum = labelListData == null ? 0 : labelListData.length();
        for (int i = 0; i < labelNum; i++) {
            JSONObject label = labelListData.optJSONObject(i);
            labelList.add(new CourierLabel(label.optString("labelName"), label.optString("useCount"), label.optInt("labelId"), label.optString("labelScoreType")));
        }

        // dispalyGiftCode stays null when giftInfo is absent, and becomes "" when giftInfo exists
        // without giftCode.
        JSONObject giftObj = data.optJSONObject("giftInfo");
        if (giftObj != null) {
            dispalyGiftCode = giftObj.optString("giftCode");
        }
    }

}
