/*
 * Decides whether the new play path is used, letting the passed ids and PlayerConfig override the
 * stored setting.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class ConfigUtil {

    /**
     * Matches one or more ASCII digits and nothing else, so signs, spaces or letters fail.
     */
    private static final String REGEX = "^[0-9]+$";

    public static boolean isUseNewPlay(Context context, PlayerConfig playerConfig, String cid, String sid) {
        // Checks run in order and the first hit returns: a non-empty non-numeric cid or sid gives
        // true, then a PlayerConfig value of 1 gives true and 2 gives false. Example: cid "12a"
        // returns true before PlayerConfig is read.
        if (!TextUtils.isEmpty(cid) && !cid.matches(REGEX)) {
            LogUtils.error("isUseNewPlay: true, cid is not a number");
            return true;
        } else if (!TextUtils.isEmpty(sid) && !sid.matches(REGEX)) {
            LogUtils.error("isUseNewPlay: true, sid is not a number");
            return true;
        } else if (playerConfig != null) {
            switch (playerConfig.getUseNewPlay()) {
                case 1:
                    LogUtils.error("isUseNewPlay: true, it was set to be true in PlayerConfig");
                    return true;
                case 2:
                    LogUtils.error("isUseNewPlay: false, it was set to be false in PlayerConfig");
                    return false;
            }
        }
        // Reached for numeric or empty ids together with a null config or a config value other
        // than 1 or 2.
        boolean isUseNewPlay = SettingConfig.PlayInfo.getUseNewPlay(context);
        LogUtils.error("isUseNewPlay: " + isUseNewPlay + ", from SettingConfig");
        return isUseNewPlay;
    }
}
