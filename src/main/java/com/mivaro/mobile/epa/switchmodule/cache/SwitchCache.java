/*
 * Keeps three process-wide static maps of switch records, keyed by switch key, and offers two
 * small lookups for the FTIS address and the app platform tag. The response collections fill these
 * maps by calling the synchronized cache methods. Each map stays null until its first non-empty
 * write, which creates it. Readers are not synchronized and return null when the map is missing or
 * empty or the key is empty. cacheModuleSwitch stores nothing until cacheModuleSwitches has put at
 * least one entry into moduleCache.
 */
package com.mivaro.mobile.epa.switchmodule.cache;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchData;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;
import com.mivaro.mobile.epa.switchmodule.model.SwitchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 页面模块开关缓存类.
 */
public class SwitchCache {


    /**
     * Filled by cacheModuleSwitches under each bean's own module key, and updated by
     * cacheModuleSwitch; read by getModuleSwitch.
     */
    private static Map<String, SwitchData> moduleCache;
    /**
     * Filled by cacheSwitchDates with SwitchBean values stored under the keys of the input map.
     */
    private static Map<String, SwitchDate> dateCache;
    /**
     * Shared by cacheSwitchData and cacheSwitchJsons, so an entry written by one can be
     * overwritten by the other under the same key.
     */
    private static Map<String, SwitchData> dataCache;



    /**
     * 缓存开关流水属性
     * @param switchDatas 开关数据
     */
    @Deprecated
    public static synchronized void cacheSwitchData(Map<String, SwitchData> switchDatas){
        // An empty input returns before the map is created, so dataCache can stay null and the
        // readers keep returning null.
        if(switchDatas == null || switchDatas.isEmpty()){
            return;
        }
        if(dataCache == null){
            dataCache = new HashMap<>();
        }
        // Merges the input: keys already present are replaced and all other keys are kept.
        dataCache.putAll(switchDatas);
    }

    /**
     * 获取开关数据
     * @param key 开关key
     * @return SwitchData
     */
    @Deprecated
    public static SwitchData getSwitchData(String key){
        if(dataCache == null || dataCache.isEmpty() || TextUtils.isEmpty(key)){
            return null;
        }
        return dataCache.get(key);
    }


    /**
     * 缓存开关流水属性
     * @param switchJsons 开关数据json
     */
    @Deprecated
    public static synchronized void cacheSwitchJsons(Map<String, JSONObject> switchJsons){
        if(switchJsons == null || switchJsons.isEmpty()){
            return;
        }
        // Iterates over a copy of the caller's entries rather than over the caller's map.
        Map<String,JSONObject> json = new HashMap<>();
        json.putAll(switchJsons);
        if(dataCache == null){
            dataCache = new HashMap<>();
        }
        for(String keys : json.keySet()){
            JSONObject jsonObject = json.get(keys);
            ModuleSwitchBean bean = new ModuleSwitchBean(jsonObject);
            // The map key replaces any "k" the JSON held, so {"a": {"k":"b"}} is stored under "a"
            // with module key "a".
            bean.setModuleKey(keys);
            dataCache.put(keys,bean);
        }
    }




    /**
     * 获取开关流水属性
     * @return 开关流水属性
     */
    @Deprecated
    public static Map<String, SwitchDate> getSwitchDates(){
        // Returns the live map when it exists; the empty map for the null case is not stored, so
        // writing to it does not reach the cache.
        if(dateCache == null)    return new HashMap<>();
        return dateCache;
    }

    /**
     * 获取开关流水属性
     * @param key 开关key
     * @return 开关流水属性
     */
    @Deprecated
    public static SwitchDate getSwitchDate(String key){
        if(dateCache == null || dateCache.isEmpty() || TextUtils.isEmpty(key)){
            return null;
        }
        return dateCache.get(key);
    }


    /**
     * 缓存开关流水属性
     * @param switchJsons 开关数据json
     */
    @Deprecated
    public static synchronized void cacheSwitchDates(Map<String, JSONObject> switchJsons){
        if(switchJsons == null || switchJsons.isEmpty()){
            return;
        }
        Map<String,JSONObject> json = new HashMap<>();
        json.putAll(switchJsons);
        if(dateCache == null){
            dateCache = new HashMap<>();
        }
        for(String keys : json.keySet()){
            JSONObject jsonObject = json.get(keys);
            SwitchBean bean = new SwitchBean(jsonObject);
            // As in cacheSwitchJsons, the map key wins over any "k" inside the JSON.
            bean.setModuleKey(keys);
            dateCache.put(keys,bean);
        }
    }

    /**
     * 获取开关FTIS配置
     * @return ftis url
     */
    public static String getFtisUrl() {
         // Delegates to the environment config singleton for the mgmt server name.
         return Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.mgmt);
    }

    /**
     * 获取应用的平台标识
     */
    public static String getAppPlatform(Context context) {
        // A null context gives null instead of a platform tag.
        if(context == null) return null;
        // Only the exact package name "com.mivaro.mobile.epa" yields "EPP_ANDROID". Every other
        // package yields "SN_ANDROID".
        return "com.mivaro.mobile.epa".equals(context.getPackageName()) ? "EPP_ANDROID" : "SN_ANDROID";
    }

    /**
     * 缓存开关流水属性
     * @param switchData 开关数据
     */
    public static synchronized void cacheModuleSwitches(Map<String, List<ModuleSwitchBean>> switchData){
        if(switchData == null || switchData.isEmpty()){
            return;
        }
        // Iterates over a copy of the caller's map rather than over the caller's map itself.
        Map<String,List<ModuleSwitchBean>> moduleSwitches = new HashMap<>();
        moduleSwitches.putAll(switchData);
        if(moduleCache == null){
            moduleCache = new HashMap<>();
        }
        for(String keys : moduleSwitches.keySet()){
            List<ModuleSwitchBean> beans = moduleSwitches.get(keys);
            for(ModuleSwitchBean bean : beans){
                // Stores each bean under its own module key, so the outer function key only groups
                // the input. Beans from different functions with the same module key overwrite
                // each other, and the one iterated last wins.
                moduleCache.put(bean.getModuleKey(),bean);
            }

        }
    }

    /**
     * 缓存模块开关属性
     * @param key 开关key
     * @param switchData 开关属性
     */
    public static synchronized SwitchData cacheModuleSwitch(String key,SwitchData switchData){
        // Nothing is stored until cacheModuleSwitches has filled the cache. Like the other
        // writers, this method is synchronized. It returns the value it replaced.
        if(moduleCache == null || moduleCache.isEmpty() || TextUtils.isEmpty(key)){
            return null;
        }
        return moduleCache.put(key, switchData);
    }

    /**
     * Returns null for a missing or empty cache, an empty key or an unknown key, and also when
     * null was stored for the key through cacheModuleSwitch.
     */
    public static SwitchData getModuleSwitch(String key){
        if(moduleCache == null || moduleCache.isEmpty() || TextUtils.isEmpty(key)){
            return null;
        }
        if(moduleCache.containsKey(key))
            return moduleCache.get(key);
        return null;
    }
}
