/*
 * Parses instalment data from JSON. It reads four string fields directly and builds a list of
 * HouseDecorateDetailInfo from the periodList array.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 家装分期购信息
 */
public class HouseDecorateInfo {
    private String curPeriod;
    private String endTime;
    private String curPeriodAmount;
    private String totalAmount;
    private List<HouseDecorateDetailInfo> periodList;

    public HouseDecorateInfo(JSONObject jsonObject){
        curPeriod = jsonObject.optString("curPeriod");
        endTime = jsonObject.optString("endTime");
        curPeriodAmount = jsonObject.optString("curPeriodAmount");
        totalAmount = jsonObject.optString("totalAmount");
        JSONArray periodArray = jsonObject.optJSONArray("periodList");
        // periodList stays null, not empty, when the array is missing or has no entries. Entries
        // that are not JSON objects are skipped, so the list can be shorter than the array or even
        // empty.
        if(periodArray != null && periodArray.length() > 0){
            periodList = new ArrayList<>();
            for(int i=0; i<periodArray.length(); i++){
                JSONObject periodObject = periodArray.optJSONObject(i);
                if(periodObject != null){
                    periodList.add(new HouseDecorateDetailInfo(periodObject));
                }
            }
        }
    }

    public String getCurPeriodAmount() {
        return curPeriodAmount;
    }

    public String getEndTime() {
        return endTime;
    }
}
