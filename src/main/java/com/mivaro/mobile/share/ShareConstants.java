/*
 * Picks the share APPID once at class load from the environment string; "prd" is tested first and
 * wins when several match.
 */
package com.mivaro.mobile.share;

import com.mivaro.service.ebuy.config.SuningUrl;

public class ShareConstants {
    
    public static String APPID;
    static {
        if (SuningUrl.ENVIRONMENT.contains("prd")){
            APPID = "mainApp";
        }else if (SuningUrl.ENVIRONMENT.contains("prexg")){
            APPID = "testApp";
        }else {
            APPID = "sntestMApp";
        }
    }
}
