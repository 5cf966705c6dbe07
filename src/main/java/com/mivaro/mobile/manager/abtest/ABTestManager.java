/*
 * Keeps A/B test experiment values in the preference store, keyed by experiment id, and tells
 * subscribers through a sticky event when the values are ready to read. updateVersion compares the
 * given version with the one saved under sp_abtestversion. On a match it only posts the event;
 * otherwise sendABTestRequest clears the previously stored experiment keys before posting. Network
 * results that reach the listener field are written by setABTest, which also saves the raw array
 * and mCurrVersion, so updateVersion must run first for that version to be recorded. Most getters
 * build their key from the app version name with its dots removed.
 */
package com.mivaro.mobile.manager.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description : ABTest manager.
 * <p/>
 */

public class ABTestManager {

    /**
     * Created lazily on the first getInstance call and shared by every caller after that.
     */
    private static ABTestManager mInstance = null;
    /**
     * Set only by updateVersion, and stays null until that method gets a non-empty value;
     * setABTest saves it as the version the stored results belong to.
     */
    private String mCurrVersion;

    private ABTestManager() {
    }

    public static ABTestManager getInstance() {
        if (mInstance == null) {
            mInstance = new ABTestManager();
        }
        return mInstance;
    }

    public void updateVersion(Context context, String currVersion) {
        // An empty or null version returns without changing mCurrVersion or posting any event.
        if (TextUtils.isEmpty(currVersion)) {
            return;
        }
        this.mCurrVersion = currVersion;
        String lastVersion = SuningSP.getInstance().getPreferencesVal("sp_abtestversion", "");

        // A match means the saved experiment values are still current, so subscribers are only
        // notified. A mismatch clears the old values first, and so does the case where no version
        // was ever saved.
        if (!TextUtils.isEmpty(lastVersion) && lastVersion.equals(currVersion)) {
            sendABTestBroadCast();
        } else {
            sendABTestRequest(context);
        }
    }

    /**
     * Because the post is sticky, subscribers that register later still get the last event.
     */
    private void sendABTestBroadCast() {
        EventBusProvider.postSticky(new ABTestEvent(5));
    }

    /**
     * Each array entry's dstMode is written under its expId key, and then the whole array and the
     * current version are saved. A failed result or null data clears the stored keys instead. The
     * event is posted in every case. An empty array stores nothing and leaves the saved version
     * unchanged.
     */
    private void setABTest(SuningNetResult netResult) {
        if (netResult.isSuccess()) {
            JSONArray data = (JSONArray) netResult.getData();
            if (data != null) {
                int length = data.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        String key = data.optJSONObject(i).optString("expId");
                        String value = data.optJSONObject(i).optString("dstMode");
                        String switchVal = data.optJSONObject(i).optString("force");
                        if (!TextUtils.isEmpty(value)) {
                            // When force is "1" the mode is flipped: "0" becomes "1" and any other
                            // value becomes "0". For example, dstMode "2" with force "1" is stored
                            // as "0".
                            if("1".equals(switchVal)){
                                value = "0".equals(value) ? "1" : "0";
                            }
                            SuningSP.getInstance().putPreferencesVal(key, value);
                        } else {
                            // An entry with no dstMode still overwrites its key with an empty
                            // string, so an older value for that expId does not remain.
                            SuningSP.getInstance().putPreferencesVal(key, "");
                        }
                    }
                    // The raw array is kept so that setDefaultABTest can later find which expId
                    // keys to remove.
                    SuningSP.getInstance().putPreferencesVal("sp_abtestvalues", data.toString());
                    // The version is written only after all keys are stored, so a later
                    // updateVersion with the same version skips the clearing step.
                    SuningSP.getInstance().putPreferencesVal("sp_abtestversion", mCurrVersion);
                }
            } else {
                setDefaultABTest();
            }
        } else {
            setDefaultABTest();
        }
        sendABTestBroadCast();
    }

    /**
     * Reads expId followed by the version name without dots. For example, expId "home" on version
     * 9.2.0 reads the key "home920"; an empty version name leaves just expId.
     */
    public String getABTestValue(Context context, String expId, String defValue) {
        String appVersion = ApkUtil.getVersionName(context);
        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = appVersion.replace(".", "");
        }
        return SuningSP.getInstance().getPreferencesVal(expId + appVersion, defValue);
    }

    /**
     * Removes every key named by an expId in the saved raw array. A missing or unparsable array
     * changes nothing except for a log line. The saved array and the saved version are not removed
     * here.
     */
    public void setDefaultABTest() {
        String data = SuningSP.getInstance().getPreferencesVal("sp_abtestvalues", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String expId = jsonArray.optJSONObject(i).optString("expId");
                    SuningSP.getInstance().removeSP(expId);
                }
            } catch (JSONException e) {
                SuningLog.i(e.toString());
            }
        }
    }

    /**
     * These deprecated getters use the same key scheme as getABTestValue, with a fixed prefix and
     * a default of "0".
     */
    @Deprecated
    public String getMPTest(Context context) {
        String appVersion = ApkUtil.getVersionName(context);
        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = appVersion.replace(".", "");
        }
        return SuningSP.getInstance().getPreferencesVal("mpABTest" + appVersion, "0");
    }

    @Deprecated
    public String getHWGTest(Context context) {
        String appVersion = ApkUtil.getVersionName(context);
        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = appVersion.replace(".", "");
        }
        return SuningSP.getInstance().getPreferencesVal("hwgABTest" + appVersion, "0");
    }

    /**
     * 首页ABTest
     */
    @Deprecated
    public String getABTest(Context context) {
        String appVersion = ApkUtil.getVersionName(context);
        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = appVersion.replace(".", "");
        }
        return SuningSP.getInstance().getPreferencesVal("shouye" + appVersion, "0");
    }

    /**
     * goShop ABTest
     */
    @Deprecated
    public String getGoShopABTest(Context context) {
        String appVersion = ApkUtil.getVersionName(context);
        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = appVersion.replace(".", "");
        }
        return SuningSP.getInstance().getPreferencesVal("goshopAB" + appVersion, "0");
    }

    /**
     * 商详ABTest
     */
    @Deprecated
    public String getCommodityABTest(Context context) {
        String appVersion = ApkUtil.getVersionName(context);
        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = appVersion.replace(".", "");
        }
        return SuningSP.getInstance().getPreferencesVal("commdityAB" + appVersion, "0");
    }

    /**
     * 四级页ABTest
     */
    @Deprecated
    public String getPinBuyABTest(Context context) {
        String appVersion = ApkUtil.getVersionName(context);
        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = appVersion.replace(".", "");
        }
        // Unlike the other deprecated getters, this one defaults to an empty string.
        return SuningSP.getInstance().getPreferencesVal("sijiye" + appVersion, "");
    }

    /**
     * send AB test request
     *
     * @param context
     */
    public void sendABTestRequest(Context context) {
        // Stored experiment keys are cleared before the event is posted, so subscribers read the
        // cleared state.
        setDefaultABTest();
        sendABTestBroadCast();
    }

    /**
     * 获取不带版本号的ABTest值
     *
     * @param key
     * @return
     */
    public String getABTestNoVersion(String key, String defaultVal) {
        // Reads the key exactly as given, which matches how setABTest writes its expId keys
        // without a version suffix.
        return SuningSP.getInstance().getPreferencesVal(key, defaultVal);
    }

    /**
     * 清除当前版本的ABtest sp
     *
     * @param context
     */
    public void clearABTest(Context context) {
        // Removes the fixed-prefix keys for the current app version and the raw array, but not
        // sp_abtestversion. That key is removed separately by clearABVersion.
        String appVersion = ApkUtil.getVersionName(context);
        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = appVersion.replace(".", "");
        }
        SuningSP.getInstance().removeSP("sijiye" + appVersion);
        SuningSP.getInstance().removeSP("commdityAB" + appVersion);
        SuningSP.getInstance().removeSP("goshopAB" + appVersion);
        SuningSP.getInstance().removeSP("shouye" + appVersion);
        SuningSP.getInstance().removeSP("hwgABTest" + appVersion);
        SuningSP.getInstance().removeSP("mpABTest" + appVersion);
        SuningSP.getInstance().removeSP("sp_abtestvalues");
    }

    public void clearABVersion() {
        SuningSP.getInstance().removeSP("sp_abtestversion");
    }

    /**
     * Passes the result of the task with the matching id to setABTest; results from any other task
     * are ignored.
     */
    private SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // id of the AB test request task
            if (task.getId() == 1091637549) {
                setABTest(result);
            }
        }
    };
}
