/*
 * Provides a feature-switch check and a device identifier for A/B testing. getABDeviceId tries
 * three sources in order: the oaid from the statistics system data, then the Android ID, then a
 * random UUID. Whichever source is used is written to the same preference key, replacing any
 * earlier value.
 */
package com.mivaro.mobile.manager.abtest;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.Map;
import java.util.UUID;

public class ABTestUtil {
    /**
     * abtest设备号开关
     */
    private final static String IS_ABTEST_DEVICEID_OPEN = "isABTestDeviceIdOpen";

    public static boolean isABTestDeviceIdOpen(Context context) {
        if(context == null){
            return false;
        }
        // The switch defaults to "1", so it counts as open when no value is configured; any other
        // value closes it.
        String value = SwitchManager.getInstance(context).getSwitchValue(IS_ABTEST_DEVICEID_OPEN, "1");
        return "1".equals(value);
    }

    public static String getABDeviceId(Context context){
        if(context == null){
            return "";
        }
        String key_sp_device_id = "sp_key_ebuy_ab_test_device_id";
        Map<String, String> sysMap = StatisticsProcessor.getSystemData();
        if(sysMap != null){
            String oaid = sysMap.get("oaid");
            if(!TextUtils.isEmpty(oaid)){
                SuningSP.getInstance().putPreferencesVal(key_sp_device_id, oaid);
                return oaid;
            }
        }
        // This is reached when the system data is null or has no non-empty oaid.
        String androidid = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        if(!TextUtils.isEmpty(androidid)){
            SuningSP.getInstance().putPreferencesVal(key_sp_device_id, androidid);
            return androidid;
        }
        // A new UUID is made on every call that gets this far, because this method writes the
        // stored id but never reads it back.
        UUID uuid = UUID.randomUUID();
        if(uuid != null){
            String uuidStr = uuid.toString();
            SuningSP.getInstance().putPreferencesVal(key_sp_device_id, uuidStr);
            return uuidStr;
        }
        return "";
    }
}
