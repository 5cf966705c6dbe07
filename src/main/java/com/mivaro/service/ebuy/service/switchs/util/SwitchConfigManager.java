/*
 * Holds switch configuration values in the private "ebuyswitchconfig" preferences file behind a
 * lazily created singleton. The preferences and one shared editor are static and are created on
 * the first getInstance call, so getInstance must run before any other method. putString only
 * stages a value until saveSwitchConfigPreference commits it, while saveBoolean and
 * clearSwitchConfigPreference commit at once.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SwitchConfigManager {
    private static SwitchConfigManager mSwitchManager;
    private static SharedPreferences mPreferences;
    /**
     * One editor is reused for every write, so values staged by putString are committed by
     * whichever commit comes next, including the one in saveBoolean.
     */
    private static SharedPreferences.Editor mPreferencesEdit;


    public static SwitchConfigManager getInstance(Context context) {
        if (mSwitchManager == null)
            mSwitchManager = new SwitchConfigManager();

        if (mPreferences == null)
            mPreferences = context.getSharedPreferences("ebuyswitchconfig", Context.MODE_PRIVATE);
        if (mPreferencesEdit == null)
            mPreferencesEdit = mPreferences.edit();
        return mSwitchManager;
    }


    public void putString(String key, String value) {
        mPreferencesEdit.putString(key, value);
    }

    /**
     * 保存开关值配置到SharedPreferences
     */

    public void saveSwitchConfigPreference() {
        mPreferencesEdit.commit();
    }


    /**
     * 清除开关配置值到SharedPreferences
     */
    public void clearSwitchConfigPreference() {
        if (mPreferencesEdit != null) {
            mPreferencesEdit.clear();
            mPreferencesEdit.commit();
        }
    }


    /**
     * 获取SharedPreferences中的开关值
     * 参数1，开关名
     * 参数2：开关默认值
     */
    public String getSwitchValue(String key, String defValue) {
        // The getters read committed values only. As with SharedPreferences in general, reading a
        // key that was stored with another type throws ClassCastException.
        return mPreferences.getString(key, defValue);
    }

    /**
     * 获取SharedPreferences中的开关值
     * 参数1，开关名
     * 参数2：开关默认值
     */
    public int getSwitchValue(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }


    /**
     * 获取SharedPreferences中的开关值
     * 参数1，开关名
     * 参数2：开关默认值
     */
    public boolean getSwitchValue(String key, boolean defValue) {

        return mPreferences.getBoolean(key, defValue);
    }


    /**
     * 获取SharedPreferences中的开关值 默认为""
     * 参数1，开关名
     */
    public String getSwitchValue(String key) {

        return mPreferences.getString(key, "");
    }


    /**
     * 保存开关值配置到SharedPreferences
     */

    public void saveBoolean(String key, boolean value) {
        mPreferencesEdit.putBoolean(key, value);
        mPreferencesEdit.commit();
    }


}
