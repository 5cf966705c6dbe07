/*
 * Keeps an in-memory map of switch names to statuses, filled from SwitchHighPfTask, and answers
 * lookups from that map first. init starts the request, and putSwitchPreferences replaces the
 * map's contents with the response. getSwitchValue falls back to SwitchManager's stored value only
 * when the key is absent from the map and setApplication has supplied an Application; otherwise it
 * returns the caller's default.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.task.SwitchHighPfTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchHighPfManager {
    private static SwitchHighPfManager mSwitchManager;
    private static Application mApplication;
    private static HashMap<String, String> mSwitchNameStatus = new HashMap<String, String>();


    public static SwitchHighPfManager getInstance() {
        if (mSwitchManager == null)
            mSwitchManager = new SwitchHighPfManager();
        return mSwitchManager;
    }

    public static void setApplication(Application application) {
        mApplication = application;
    }

    public void init(Context context) {
        // Starts the fetch; the response is applied by SwitchHighPfTask.onNetResponse calling
        // putSwitchPreferences.
        SwitchHighPfTask task = new SwitchHighPfTask();
        task.setLoadingType(0);
        task.execute();
    }


    public void clearSwitch() {
        if (mSwitchNameStatus != null)
            mSwitchNameStatus.clear();
    }


    /**
     * 根据参数key 获取开关值，如果不存在该开关，返回默认值（应用启动优先级过高查询开关使用）
     */
    public String getSwitchValue(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // Example: with the map holding {"a":"1"}, key "a" returns "1". Key "b" reads
        // SwitchManager's preferences, or returns the default if no Application was set.
        String val = defaultValue;
        if (mSwitchNameStatus != null && mSwitchNameStatus.containsKey(key)) {
            val = mSwitchNameStatus.get(key);
        } else {
            if (mApplication != null) {
                val = SwitchManager.getInstance(mApplication).getSwitchValue(key, defaultValue);
            }
        }

        return val;
    }


    public void putSwitchPreferences(JSONArray jsonArray) {

        if (jsonArray != null) {
            // The map is cleared before filling, so a response replaces every earlier entry. An
            // empty non-null array still clears it, although SwitchHighPfTask only passes a
            // non-empty one.
            mSwitchNameStatus.clear();
            int newswitchListSize = jsonArray.length();

            for (int j = 0; j < newswitchListSize; j++) {
                JSONObject newswitchObj = jsonArray.optJSONObject(j);
                String newswitchName = newswitchObj.optString("switchname");
                String switchstatus = newswitchObj.optString("switchstatus");
                SuningLog.i(this, " switchName == " + newswitchName);
                SuningLog.i(this, " switchstatus  == " + switchstatus);

                // Entries with an empty name or status are skipped, and for a repeated name the
                // first occurrence wins.
                if (!TextUtils.isEmpty(newswitchName) && !TextUtils.isEmpty(switchstatus) && !mSwitchNameStatus.containsKey(newswitchName)) {
                    mSwitchNameStatus.put(newswitchName, switchstatus);
                }
            }
        }
    }
}
