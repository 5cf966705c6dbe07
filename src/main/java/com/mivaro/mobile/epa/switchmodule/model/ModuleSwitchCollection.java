/*
 * Parses a module-switch response whose responseData array holds groups, each with a "switch"
 * array, into one flat map of ModuleSwitchBean keyed by module key. That map is merged into
 * SwitchCache through cacheSwitchData. The response code, message and raw array are kept for the
 * getters. The flat map itself has no getter. A JSONException is logged by the constructor.
 */
package com.mivaro.mobile.epa.switchmodule.model;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.switchmodule.cache.SwitchCache;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块开关群
 */
public class ModuleSwitchCollection {
    private String code;
    private String message;
    /**
     * Null when responseData is missing; otherwise the map later passed to the cache.
     */
    private Map<String,SwitchData> switchMap;
    private JSONArray responseData;

    public ModuleSwitchCollection(JSONObject responseData) {
        try {
            parseResponse(responseData);
        }catch (JSONException e){
            LogUtils.logException(e);
        }
    }


    private void parseResponse(JSONObject jsonObject) throws JSONException {
        if(jsonObject == null) return;
        code = jsonObject.optString("responseCode");
        message = jsonObject.optString("responseMsg");
        responseData = GetJsonAttributeUtil.getJSONArray(jsonObject,"responseData");
        if(responseData == null){
            LogUtils.e("ModuleSwitchCollection", "responseData is null");
            // Returning here skips the cache write, so the cache keeps its earlier contents.
            return;
        }
        switchMap = new HashMap<>();
        for(int i = 0;i < responseData.length();i++){
            JSONObject result = responseData.optJSONObject(i);
            // Elements that are not objects, or groups without a "switch" array, are skipped.
            if(result == null) continue;
            JSONArray switchDatas = GetJsonAttributeUtil.getJSONArray(result,"switch");
            if(switchDatas == null) continue;
            for(int j = 0;j < switchDatas.length();j++){
                JSONObject data = switchDatas.optJSONObject(j);
                SwitchData switchData = new ModuleSwitchBean(data);
                // The key comes only from the short "k" name, so records without it are dropped. A
                // key repeated across groups keeps the last record read.
                if(!TextUtils.isEmpty(switchData.getModuleKey()))
                    switchMap.put(switchData.getModuleKey(),switchData);
            }
        }
        //缓存数据至SwitchCache
        SwitchCache.cacheSwitchData(switchMap);
    }

    public String getCode() {
        return code;
    }

    public JSONArray getResponseData() {
        return responseData;
    }

    public String getMessage() {
        return message;
    }

}
