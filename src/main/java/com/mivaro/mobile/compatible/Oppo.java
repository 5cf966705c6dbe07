/*
 * Detects an OPPO device by its manufacturer string, and supplies a fixed channel file path
 * without checking that the file exists.
 */
package com.mivaro.mobile.compatible;

public class Oppo {

    /**
     * 检测是否oppo手机
     */
    public static boolean isOppo(){
        return "OPPO".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    /**
     * 获取oppo渠道文件路径
     */
    public static String getChannelPath(){
        return "/data/etc/appchannel/SN_channel.txt";
    }
}
