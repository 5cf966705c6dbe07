/*
 * Detects a Xiaomi device, reads the MIUI version name by running getprop as a child process, and
 * asks a MIUI framework class for a channel path through reflection. Failures are logged and
 * turned into "UNKNOWN" or an empty string instead of being thrown to the caller.
 */
package com.mivaro.mobile.compatible;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class XiaoMi {

    private static final String TAG = "XiaoMi compatible";

    private static String getMiuiVersionName() {
        BufferedReader reader = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first line of output is read; if the process prints nothing, readLine
            // returns null and that is what the caller gets.
            return reader.readLine();
        } catch (IOException e) {
            SuningLog.e(TAG, e);
        } finally {

            // This runs on both the return path and the error path, so the reader is always closed
            // and the child process destroyed.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                SuningLog.e(TAG, e);
            }
            if (process != null) {
                process.destroy();
            }
        }

        return "UNKNOWN";
    }

    /**
     * 检测是否小米手机
     */
    public static boolean isXiaoMi(){
        return "xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }


    /**
     *  是否是miuiV8版本
     */
    public static boolean isMiuiVersionMoreThan8() {
        String versionName = getMiuiVersionName();
        // Only the exact name "V8" matches, ignoring case; "UNKNOWN" and null both give false.
        if ("V8".equalsIgnoreCase(versionName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取小米稻草人渠道存放的路径
     */
    public static String getXiaoMiChannelPath(String file) {
        try {
            Class<?> c = Class.forName("miui.os.MiuiInit");
            Method get = c.getMethod("getMiuiChannelPath", String.class);
            // The null receiver marks getMiuiChannelPath as a static call; a missing class or
            // method is caught, and an empty string is returned.
            return (String)get.invoke(null, file);
        } catch (Exception ce) {
            SuningLog.e("getChannelPath", ce);
        }
        return "";
    }
}
