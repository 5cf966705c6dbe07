/*
 * Reads /proc/cpuinfo to answer two questions: whether the Processor line names aarch64, and which
 * core the hexadecimal CPU part field identifies. readCpuInfoValue is the shared line scanner, and
 * isAarch64 and getCpuModel each call it with a key and interpret the text it returns. Both
 * callers catch failures and fall back to false or null rather than throwing. Every method first
 * defers to PatchProxy when its result reports isSupported.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the text after the colon on the first line that fully matches the key, optional
     * spaces, a colon and any rest, so the line "CPU part\t: 0xc07" with key "CPU part" gives
     * "0xc07". The key is put into the regex as written, so regex characters in it take part in
     * matching. Returns null when no line matches.
     */
    public static String readCpuInfoValue(String key) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 16940, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
        Pattern compile = Pattern.compile(key + "\\s*:\\s*(.*)");
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    Matcher matcher = compile.matcher(readLine);
                    if (matcher.matches()) {
                        return matcher.group(1);
                    }
                } else {
                    bufferedReader.close();
                    return null;
                }
            }
        } finally {
            // The finally closes the reader on every way out, including the early return on a
            // match and an IOException from readLine.
            bufferedReader.close();
        }
    }

    public static boolean isAarch64() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16941, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // An IOException is printed and the method answers false, the same answer as for a
            // missing Processor line or one without aarch64.
            String readCpuInfoValue = readCpuInfoValue("Processor");
            if (readCpuInfoValue != null && readCpuInfoValue.contains("aarch64")) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getCpuModel() {
        String str;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16942, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            // A missing CPU part line makes this null, and the exception that follows is caught
            // below, so the method returns null.
            String cpuModelString = readCpuInfoValue("CPU part");
            if (cpuModelString.startsWith("0x") || cpuModelString.startsWith("0X")) {
                cpuModelString = cpuModelString.substring(2);
            }
            // Map the hexadecimal "CPU part" id to a known core name
            int cpuPart = Integer.valueOf(cpuModelString, 16).intValue();
            // Only the listed ids get names; "0xc07" loses its prefix, parses as 3079 and takes
            // that case. An unlisted id falls to default and is re-prefixed from the parsed int,
            // so "0x0999" comes back as "0x999".
            switch (cpuPart) {
                case 8:
                    str = "NVIDIA Tegra K1";
                    break;
                case 15:
                    str = "Qualcomm Snapdragon S1/S2";
                    break;
                case 45:
                    str = "Qualcomm Snapdragon S2/S3";
                    break;
                case 77:
                    str = "Qualcomm Snapdragon S4";
                    break;
                case 111:
                    str = "Qualcomm Snapdragon 200/400/600/800";
                    break;
                case 2336:
                    str = "ARM ARM920T";
                    break;
                case 2342:
                    str = "ARM ARM926EJ";
                    break;
                case 2870:
                    str = "ARM ARM1136";
                    break;
                case 2902:
                    str = "ARM ARM1156";
                    break;
                case 2934:
                    str = "ARM ARM1176";
                    break;
                case 3077:
                    str = "ARM Cortex-A5";
                    break;
                case 3079:
                    str = "ARM Cortex-A7";
                    break;
                case 3080:
                    str = "ARM Cortex-A8";
                    break;
                case 3081:
                    str = "ARM Cortex-A9";
                    break;
                case 3084:
                    str = "ARM Cortex-A12";
                    break;
                case 3086:
                    str = "ARM Cortex-A17";
                    break;
                case 3087:
                    str = "ARM Cortex-A15";
                    break;
                case 3092:
                    str = "ARM Cortex-R4";
                    break;
                case 3093:
                    str = "ARM Cortex-R5";
                    break;
                case 3104:
                    str = "ARM Cortex-M0";
                    break;
                case 3105:
                    str = "ARM Cortex-M1";
                    break;
                case 3107:
                    str = "ARM Cortex-M3";
                    break;
                case 3108:
                    str = "ARM Cortex-M4";
                    break;
                case 3331:
                    str = "ARM Cortex-A53";
                    break;
                case 3335:
                    str = "ARM Cortex-A57";
                    break;
                default:
                    str = "0x" + Integer.toHexString(cpuPart);
                    break;
            }
            return str;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
