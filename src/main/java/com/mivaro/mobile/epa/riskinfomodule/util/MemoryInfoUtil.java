/*
 * Reports total device memory. It prefers ActivityManager's figure and parses /proc/meminfo when
 * no ActivityManager is available. getTotalMemory is the entry point, and readProcMemTotal is its
 * private fallback.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static long readProcMemTotal() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16943, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        String readLine = null;
        try {
            FileReader fstream = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fstream, 8192);
            // Takes the second whitespace-separated field of the first line, so "MemTotal:
            // 3882312 kB" yields "3882312". Any read or parse failure is printed and leaves
            // readLine null, which gives 0.
            readLine = br.readLine().split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readLine != null ? (long) ((int) Math.ceil((double) Float.valueOf(readLine).floatValue())) : 0L;
    }

    public static long getTotalMemory(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16944, new Class[]{Context.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is in bytes and is divided by 1000, so 4000000000 bytes becomes 4000000.
            return memoryInfo.totalMem / 1000L;
        } else {
            return readProcMemTotal();
        }
    }
}
