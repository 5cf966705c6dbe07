/*
 * Detects Xiaomi devices from Build.MANUFACTURER, ignoring case, and reads the MIUI version name
 * by running the getprop shell command and taking the first line of its output.
 * isMiuiVersionMoreThan8 matches only the exact name "V8", ignoring case, so "V9", an empty read
 * or a failed read all give false.
 */
package com.mivaro.mobile.manager.compatible;

import android.os.Build;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 处理小米兼容相关内容
 */
@Deprecated
public class XiaoMi {

    private static final String TAG = "XiaoMi compatible";

    /**
     * get system property: ro.miui.ui.version.name
     * @return system property value, "UNKNOWN" if error
     */
    private static String getMiuiVersionName() {
        String line = "";
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
        } catch (IOException e) {
            SuningLog.e(TAG, e); // ignore error
            return "UNKNOWN";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    SuningLog.e(TAG, e); // ignore error
                }
            }
        }
        // readLine gives null when getprop printed nothing, and "V8".equalsIgnoreCase(null) is
        // false, so that case also counts as not V8.
        return line;
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiuiVersionMoreThan8(){
        String version = getMiuiVersionName();
        return "V8".equalsIgnoreCase(version);
    }

}
