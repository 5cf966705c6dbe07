/*
 * Reports whether the switch key_kotlin_on is on: the value read from SwitchManager, with "0"
 * passed as the fallback, must equal exactly "1".
 */
package com.mivaro.mobile.manager.config;

import android.content.Context;

import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * @Desc 提供Kotlin开发所用
 */
@Deprecated
public class KTConfig {
    public static final String KEY_KOTLIN_ON = "key_kotlin_on";
    public static boolean isKTOpen(Context context){
        String ktOn = SwitchManager.getInstance(context).getSwitchValue(KEY_KOTLIN_ON,"0");
        if("1".equals(ktOn)){
            return true;
        }
        return false;
    }
}
