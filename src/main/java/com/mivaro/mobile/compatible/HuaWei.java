/*
 * Detects a Huawei device by its manufacturer string, and reads a channel path from a system
 * property through reflection, giving an empty string if the lookup fails.
 */
package com.mivaro.mobile.compatible;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Method;

public class HuaWei {

    /**
     * 检测是否华为手机
     */
    public static boolean isHuaWei(){
        return "HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    /**
     * 获取华为稻草人渠道存放的路径
     */
    public static String getHuaWeiChannelPath() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // SystemProperties.get is static, so invoke ignores the Class object passed as the
            // receiver.
            return (String)(get.invoke(c, "ro.ebuy.channel.path"));
        } catch (Exception ce) {
            SuningLog.e("getChannelPath", ce);
        }
        return "";
    }
}
