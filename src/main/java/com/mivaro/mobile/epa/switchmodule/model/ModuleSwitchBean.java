/*
 * Holds one switch record read from a JSON object and exposes it through the SwitchData getters.
 * Long field names are read first. The short keys "k", "d" and "s" then override the key,
 * description and status. The setters let callers such as SwitchCache.cacheSwitchJsons replace the
 * key or other fields after parsing.
 */
package com.mivaro.mobile.epa.switchmodule.model;

import com.mivaro.mobile.epa.switchmodule.connector.SwitchData;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleSwitchBean implements SwitchData {

    private String moduleStatus;
    private String moduleDesc;
    private String moduleURL;
    private String moduleData;
    private String moduleKey;


    /**
     * A JSONException from the short-key reads is swallowed, and fields assigned before it keep
     * their values.
     */
    public ModuleSwitchBean(JSONObject json) {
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
        // A null object leaves every field null.
        if(jsonObject == null) return;
        // optString returns "" for missing names, so these four fields are never null for a
        // non-null object; moduleKey comes only from "k" and stays null without it.
        moduleStatus = jsonObject.optString("moduleStatus");
        moduleDesc = jsonObject.optString("moduleDesc");
        // The JSON name is "moduleUrl", not "moduleURL".
        moduleURL = jsonObject.optString("moduleUrl");
        moduleData = jsonObject.optString("moduleData");

        //兼容短键名码值
        if(jsonObject.has("k")){
            moduleKey = jsonObject.getString("k");
        }
        if(jsonObject.has("d")){
            moduleDesc = jsonObject.getString("d");
        }
        // Example: {"moduleStatus":"open","s":"0"} ends with status "close". "1" becomes "open",
        // and any other value such as "2" is stored unchanged.
        if(jsonObject.has("s")){
            String s = jsonObject.getString("s");
            if("0".equals(s)){
                s = "close";
            }else if("1".equals(s)){
                s = "open";
            }
            moduleStatus = s;
        }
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

    public void setModuleData(String moduleData) {
        this.moduleData = moduleData;
    }

    public void setModuleDesc(String moduleDesc) {
        this.moduleDesc = moduleDesc;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public void setModuleStatus(String moduleStatus) {
        this.moduleStatus = moduleStatus;
    }

    public void setModuleURL(String moduleURL) {
        this.moduleURL = moduleURL;
    }

    @Override
    public String toString() {
        return "ModuleSwitchBean{" +
                "moduleStatus='" + moduleStatus + '\'' +
                ", moduleDesc='" + moduleDesc + '\'' +
                ", moduleURL='" + moduleURL + '\'' +
                ", moduleData='" + moduleData + '\'' +
                ", moduleKey='" + moduleKey + '\'' +
                '}';
    }
}
