/*
 * Stores switch statuses and URLs in the private "ebuyswitch" preferences file through a lazily
 * created singleton. Its preferences and single editor are static, so getInstance must be called
 * before any other method. putSwitchPreferences, fed by SwitchTask, writes each entry under its
 * switch name and under name+"switchurl", sends the names in NO_CLEAR[0] and NO_CLEAR[1] to
 * SuningSP instead, and commits once at the end. getEbuyVersionCode supplies the version segment
 * of SwitchTask's URL.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.config.SwitchConstants;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchManager {
    private static SwitchManager mSwitchManager;
    private static SharedPreferences mPreferences;
    /**
     * This editor is shared by putString, both commit methods and clearSwitchPreference, so staged
     * puts wait for the next commit from any of them.
     */
    private static SharedPreferences.Editor mPreferencesEdit;


    public static SwitchManager getInstance(Context context) {
        if (mSwitchManager == null)
            mSwitchManager = new SwitchManager();

        if (mPreferences == null)
            mPreferences = context.getSharedPreferences("ebuyswitch", Context.MODE_PRIVATE);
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

    public void saveSwitchPreference() {
        mPreferencesEdit.commit();
    }


    /**
     * 清除开关配置值到SharedPreferences
     */
    public void clearSwitchPreference() {
        if (mPreferencesEdit != null) {
            mPreferencesEdit.clear();
            // Removes every key in this file; the NO_CLEAR switches are kept in SuningSP and are
            // not affected.
            mPreferencesEdit.commit();
        }
    }


    /**
     * 获取SharedPreferences中的开关值
     * 参数1，开关名
     * 参数2：开关默认值
     */
    public String getSwitchValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }


    /**
     * Returns the package's versionName, or "-1" when the package name is empty or the package is
     * not found.
     */
    public String getEbuyVersionCode(Context context) {
        String versionName = "-1";
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName))
            return versionName;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info != null)
            versionName = info.versionName;
        return versionName;
    }


    /**
     * 获取SharedPreferences中的开关值
     * 参数1，开关名
     * 参数2：开关默认值
     */
    public int getSwitchValue(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }


    public void removeSP(String key) {
        // Uses a fresh editor with apply(), so the removal is written asynchronously and does not
        // touch values staged on the shared editor.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(key);
        editor.apply();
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
     * 获取SharedPreferences中的开关值 key: switchname+“switchurl”
     */
    public String getSwitchUrl(String key) {
        // Example: key "pay" reads "payswitchurl" and returns an empty string when it is absent.
        return mPreferences.getString(key + "switchurl", "");
    }


    /**
     * 保存布尔型键值对
     */
    public void saveString(String key, boolean value) {
        // Stores the value as a boolean, so it must be read with the boolean getSwitchValue
        // overload; it commits immediately.
        mPreferencesEdit.putBoolean(key, value);
        mPreferencesEdit.commit();
    }


    public void putSwitchPreferences(JSONArray jsonArray) {
        if (jsonArray != null) {
            int newswitchListSize = jsonArray.length();
            for (int j = 0; j < newswitchListSize; j++) {
                JSONObject newswitchObj = jsonArray.optJSONObject(j);
                String newswitchName = newswitchObj.optString("switchname");
                String switchstatus = newswitchObj.optString("switchstatus");
                String switchurl = newswitchObj.optString("switchurl");
                //保存开关url到sp  key : switchname+"switchurl"
                String sp_url = newswitchName + "switchurl";
                SuningLog.i(this, " switchName == " + newswitchName);
                SuningLog.i(this, " switchstatus  == " + switchstatus);
                SuningLog.i(this, " switchurl  == " + switchurl);
                // Example: switch "pay" with url "u" is saved as pay → status and payswitchurl →
                // u. The two NO_CLEAR names go to SuningSP, outside this file, so
                // clearSwitchPreference does not erase them.
                if (SwitchConstants.NO_CLEAR[0].equals(newswitchName) || SwitchConstants.NO_CLEAR[1].equals(newswitchName)) {
                    if (!TextUtils.isEmpty(switchstatus))
                        SuningSP.getInstance().putPreferencesVal(newswitchName, switchstatus);
                    if (!TextUtils.isEmpty(switchurl))
                        SuningSP.getInstance().putPreferencesVal(sp_url, switchurl);
                } else {//其他开关url
                    // An empty status or URL leaves any previously stored value in place rather
                    // than overwriting it.
                    if (!TextUtils.isEmpty(switchstatus))
                        putString(newswitchName, switchstatus);
                    if (!TextUtils.isEmpty(switchurl))
                        putString(sp_url, switchurl);
                }
            }
            //存入xml文件
            saveSwitchPreference();
        }
    }

}
