/*
 * Builds two request URLs by appending a fixed endpoint path to the basic-server base address that
 * Environment_Config returns.
 */
package com.mivaro.mobile.epa.heshenloan.Utils;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

public class UrlUtils {
    public static String getAuthStatusUrlNew() {
        return Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "advancedRealAuth/queryIdentityVerifyAndUnEndApplyStatus";
    }

    public static String getFillInfoUrl() {
        return Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "userService/completeUserInfoBySimplePsw";
    }
}
