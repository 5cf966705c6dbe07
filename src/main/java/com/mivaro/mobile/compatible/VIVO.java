/*
 * Detects a VIVO device and builds its channel file path by adding a fixed file name to a
 * preinstall directory read from a system property. When that property is unset or cannot be read,
 * the path is an empty string.
 */
package com.mivaro.mobile.compatible;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Method;

public class VIVO {
    private static String VIVO_CHANNEL_FILE_NAME = "SNEbuy_channel.txt";

    /**
     * 是否VIVO系统
     */
    public static boolean isVIVO(){
        return "VIVO".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    /**
     * 获取VIVO渠道文件路径
     */
    public static String getVIVOChannelPath(){
        try {
            String channelDir = getProperty("ro.preinstall.path", "/data/yzfswj/another/");
            // A successful lookup of an unset property returns "unknown", so both that and an
            // empty value mean there is no directory; for example, "/x/" gives
            // "/x/SNEbuy_channel.txt".
            if (!TextUtils.isEmpty(channelDir) && !"unknown".equals(channelDir)) {
                return channelDir + VIVO_CHANNEL_FILE_NAME;
            }
        } catch (Exception ce) {
            SuningLog.e("ro.preinstall.path", ce);
        }
        return "";
    }


    /**
     * 读取系统配置，反射实现
     */
    private static String getProperty(String property, String defValue) {
        // defValue is kept only if reflection fails, because a successful call on an unset key
        // returns "unknown" instead.
        String value = defValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)(get.invoke(c, property, "unknown") );
        } catch (Exception ce) {
            SuningLog.e("getProperty", ce);
        } catch (Throwable throwable) {
        }
        return value;
    }
}
