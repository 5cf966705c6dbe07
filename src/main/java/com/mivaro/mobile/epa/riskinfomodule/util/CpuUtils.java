/*
 * Static helpers that report CPU facts for the risk data: the core count from sysfs, whether the
 * device is 64-bit ARM, and the list of supported ABIs as text. Each method reads system state on
 * its own and keeps no state between calls.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * cpu信息相关的工具类 Cpu的个数和CPU简介信息等
 */

public class CpuUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取手机CPU的个数
     */
    public static int getCpuCount() {
        // Counts the entries under /sys/devices/system/cpu/ whose whole name is "cpu" followed by
        // digits. For example, cpu0 to cpu7 give 8, while names such as cpufreq or cpuidle do not
        // match. If listFiles returns null, reading its length throws, and the catch returns 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16886, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            int cpuCount = 0;
            try {
                File cpuDir = new File("/sys/devices/system/cpu/");

                class CpuFilter implements FileFilter {
                    public CpuFilter() {
                    }

                    @Override
                    public boolean accept(File pathname) {
                        PatchProxyResult acceptResult = PatchProxy.proxy(new Object[]{pathname}, this, changeQuickRedirect, false, 16889, new Class[]{File.class}, Boolean.TYPE);
                        if (acceptResult.isSupported) {
                            return ((Boolean) acceptResult.result).booleanValue();
                        } else {
                            return Pattern.matches("cpu[0-9]+", pathname.getName());
                        }
                    }
                }

                File[] cpuFiles = cpuDir.listFiles(new CpuFilter());
                cpuCount = cpuFiles.length;
            } catch (Exception e) {
                cpuCount = 0;
            }

            return cpuCount;
        }
    }

    /**
     * 判断是否是64位系统
     */
    public static boolean isArm64() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16887, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // True when the primary ABI string contains "arm64" or when CpuInfo.isAarch64 reports
        // true.
        boolean result = Build.CPU_ABI.contains("arm64") || CpuInfo.isAarch64();
        return result;
    }

    public static String getCpuAbi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16888, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // On API 21 and above this returns every supported ABI in List.toString form, such as
            // "[arm64-v8a, armeabi-v7a]"; older systems give only the single CPU_ABI value.
            return Build.VERSION.SDK_INT >= 21 ? Arrays.asList(Build.SUPPORTED_ABIS).toString() : Build.CPU_ABI;
        }
    }
}
