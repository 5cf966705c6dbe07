/*
 * Small app-wide helpers: choosing the server environment from preferences, a first-launch flag,
 * adding a public cookie for the current environment's domain, and reading the customer number
 * from preferences.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;

public class CommonUtil {

    static String SN_CUSTOM_NUM = "sn_custom_num";

    /**
     * 环境配置
     */
    public static void init(Context context) {
        // Uses the saved pos_env value, or prd when none was saved.
        SuningUrl.initEnvironment(SuningSP.getInstance().getPreferencesVal("pos_env", "prd"));
    }

    public static void putFirstSp(boolean first, Context context) {
        // commit writes synchronously; the key is spelled FITST, and getFirstSp must read the same
        // key.
        context.getSharedPreferences("EbuyPreferences", Context.MODE_PRIVATE).edit().putBoolean("FITST", first).commit();
    }

    public static boolean getFirstSp(Context context) {
        // Returns true until putFirstSp has stored a value.
        return context.getSharedPreferences("EbuyPreferences", Context.MODE_PRIVATE).getBoolean("FITST", true);
    }


    /**
     * 按当前环境的域名添加公共Cookie
     */
    public static void addPublicCookie(String key, String value) {
        // Only the prd environment uses the production domain, and every other environment gets
        // the test domain; an empty or null value adds no cookie.
        String domain = ".cnsuning.com";
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            domain = ".mivaro.com";
        }
        if (!TextUtils.isEmpty(value)) {
            SuningCaller.getInstance().addPublicCookie(key, value, domain);
        }
    }

    public static String getSnCustno() {
        // The sn_custom_num entry takes precedence over logonCustnum, and an empty string is
        // returned when both are empty.
        if (GeneralUtils.isNotNullOrZeroLenght(SuningSP.getInstance().getPreferencesVal(SN_CUSTOM_NUM, ""))) {
            return SuningSP.getInstance().getPreferencesVal(SN_CUSTOM_NUM, "");
        } else if (GeneralUtils.isNotNullOrZeroLenght(SuningSP.getInstance().getPreferencesVal("logonCustnum", ""))) {
            return SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
        } else {
            return "";
        }
    }
}
