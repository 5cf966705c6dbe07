/*
 * Parses a function-switch response into a map from functionKey to the list of ModuleSwitchBean
 * records in that entry's "switch" array. It then hands that map to
 * SwitchCache.cacheModuleSwitches, which re-keys every bean by its own module key. The whole parse
 * runs inside the constructor. A JSONException is logged, and any fields set before it keep their
 * values.
 */
package com.mivaro.mobile.epa.switchmodule.model;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.switchmodule.cache.SwitchCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionSwitchCollection {
    private String code;
    private String message;
    /**
     * Null when the input JSON was null; otherwise created before responseData is checked, so a
     * response without responseData yields an empty map.
     */
    Map<String, List<ModuleSwitchBean>> functionSwitches;

    public FunctionSwitchCollection(JSONObject result) {
        try {
            parseResponse(result);
        }catch (JSONException e){
            LogUtils.logException(e);
        }
    }

    private void parseResponse(JSONObject jsonObject) throws JSONException {
        if(jsonObject == null) return;
        functionSwitches = new HashMap<>();
        // optString gives "" when the field is missing, so code and message are never null for a
        // non-null response.
        code = jsonObject.optString("responseCode");
        message = jsonObject.optString("responseMsg");
        JSONArray condition = GetJsonAttributeUtil.getJSONArray(jsonObject,"responseData");
        if(condition == null){
            LogUtils.e("ModuleSwitchCollection", "responseData is null");
            return;
        }
        String key = "";
        for(int i = 0;i < condition.length();i++){
            JSONObject result = condition.optJSONObject(i);
            List<ModuleSwitchBean> switchDatas = new ArrayList<>();
            if(result != null){
                JSONArray switches = GetJsonAttributeUtil.getJSONArray(result,"switch");
                // A missing functionKey becomes "". Entries with the same function key replace
                // earlier ones in the map.
                key = result.optString("functionKey");
                if(switches != null){
                    for(int j = 0;j < switches.length();j++){
                        JSONObject data = switches.optJSONObject(j);
                        // A non-object element still adds a bean, with every field null.
                        switchDatas.add(new ModuleSwitchBean(data));
                    }
                }
            }
            functionSwitches.put(key,switchDatas);
        }
        //缓存数据至SwitchCache
        SwitchCache.cacheModuleSwitches(functionSwitches);
    }

    public String getCode() {
        return code;
    }

    public Map<String, List<ModuleSwitchBean>> getFunctionSwitches() {
        return functionSwitches;
    }

    public String getMessage() {
        return message;
    }
}
