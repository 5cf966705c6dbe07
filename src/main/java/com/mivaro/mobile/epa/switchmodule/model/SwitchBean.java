/*
 * Holds one switch record, built from a JSON object, and exposes it through the SwitchDate
 * getters. Field reading matches ModuleSwitchBean: long names first, then the short keys "k", "d"
 * and "s" override them, and "s" values "0" and "1" become "close" and "open". Only the key has a
 * setter, which SwitchCache.cacheSwitchDates uses to put the map key in its place.
 */
package com.mivaro.mobile.epa.switchmodule.model;

import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关原型属性
 */
public class SwitchBean implements SwitchDate {

    private String moduleStatus;
    private String moduleDesc;
    private String moduleURL;
    private String moduleData;
    private String moduleKey;


    /**
     * Any JSONException is dropped silently, keeping the fields read before it.
     */
    public SwitchBean(JSONObject json) {
        try {
            setProperties(json);
        }catch (JSONException e){

        }
    }

    /**
     * 构造流水开关属性
     * @param jsonObject jsonObject
     */
    private void setProperties(JSONObject jsonObject) throws JSONException {
        if(jsonObject == null) return;
        // Missing long names give "", while a null object leaves all fields null.
        moduleStatus = jsonObject.optString("moduleStatus");
        moduleDesc = jsonObject.optString("moduleDesc");
        moduleURL = jsonObject.optString("moduleUrl");
        moduleData = jsonObject.optString("moduleData");

        //兼容短键名码值
        if(jsonObject.has("k")){
            // Without "k" the key stays null until setModuleKey is called.
            moduleKey = jsonObject.getString("k");
        }
        if(jsonObject.has("d")){
            moduleDesc = jsonObject.getString("d");
        }
        if(jsonObject.has("s")){
            // Values other than "0" and "1" are kept as the status unchanged.
            String s = jsonObject.getString("s");
            if("0".equals(s)){
                s = "close";
            }else if("1".equals(s)){
                s = "open";
            }
            moduleStatus = s;
        }
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    @Override
    public String getModuleData() {
        return moduleData;
    }

    @Override
    public String getModuleDesc() {
        return moduleDesc;
    }

    @Override
    public String getModuleKey() {
        return moduleKey;
    }

    @Override
    public String getModuleStatus() {
        return moduleStatus;
    }

    @Override
    public String getModuleURL() {
        return moduleURL;
    }

    @Override
    public String toString() {
        return "SwitchBean{" +
                "moduleStatus='" + moduleStatus + '\'' +
                ", moduleDesc='" + moduleDesc + '\'' +
                ", moduleURL='" + moduleURL + '\'' +
                ", moduleData='" + moduleData + '\'' +
                ", moduleKey='" + moduleKey + '\'' +
                '}';
    }
}
