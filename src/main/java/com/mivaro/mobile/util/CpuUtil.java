/*
 * Detects whether the device CPU is x86 and whether it runs 64-bit. getArchType tries three checks
 * in order and stops at the first one that reports 64-bit: the ro.product.cpu.abilist64 system
 * property read by reflection, the first line of /proc/cpuinfo, and the ELF class byte of the
 * system libc. If none reports 64-bit, it returns 32-bit. Each check logs what it found and
 * catches its own errors, so a failure only pushes the result toward 32-bit.
 */
package com.mivaro.mobile.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Cpu 信息工具.
 *
 */
public class CpuUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 系统CPU指令集属性值
     */
    private static final String CPU_ARCHITECTURE_KEY_64 = "ro.product.cpu.abilist64";

    /**
     * 64位CPU架构
     */
    public static final String CPU_ARCHITECTURE_TYPE_64 = "64";

    /**
     * 32位CPU架构
     */
    public static final String CPU_ARCHITECTURE_TYPE_32 = "32";

    /**
     * 64位可执行文件系统库检测路径
     */
    private static final String SYSTEM_LIB_C_PATH_64 = "/system/lib64/libc.so";

    /**
     * 32位可执行文件系统库检测路径
     */
    private static final String SYSTEM_LIB_C_PATH = "/system/lib/libc.so";

    /**
     * cpu信息检测文本
     */
    private static final String PROC_CPU_INFO_PATH = "/proc/cpuinfo";

    /**
     * ELF文件组成
     * e_ident[EI_NIDENT]
     * byte, e_ident[4], 此处为ELF文件类型标志位
     * 全0或1位32bit，2位64bit
     */
    private static final int EI_CLASS = 4;

    /**
     * ELF文件类型标志位：32位
     */
    private static final int ELFCLASS32 = 1;

    /**
     * ELF文件类型标志位：64位
     */
    private static final int ELFCLASS64 = 2;

    /**
     * 判断cpu arch是否是x86
     *
     * @return boolean类型 true表示是x86 false表示不是
     */
    public static boolean checkIfCPUx86() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32761, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The "arm" fallback comes back only when reflection fails; an unset property yields "".
        // contains also matches "x86_64".
        String cpuInstruction = getSystemProperty("ro.product.cpu.abi", "arm");
        if (cpuInstruction.contains("x86")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前设备的CPU架构。
     *
     * @return 依次检查系统属性、cpuinfo 和 libc.so，判断为64位则返回CPU_ARCHITECTURE_TYPE_64，
     * 否则返回CPU_ARCHITECTURE_TYPE_32。
     */
    public static String getArchType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32762, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 方法1. 调用系统属性值
        String bit64 = getSystemProperty(CPU_ARCHITECTURE_KEY_64, "");
        // A device that lists any 64-bit ABI is treated as 64-bit without further checks.
        if (bit64.length() > 0) {
            SuningLog.d("###############getSystemProperty", "CPU arch is 64bit");
            return CPU_ARCHITECTURE_TYPE_64;
        }

        // 方法2. 方法3. 检测cpuinfo 和 libc.so
        if (!isCPUInfo64()) {
            if (!isLibc64()) {
                SuningLog.d("###############getArchType()", "return cpu DEFAULT 32bit!");
                return CPU_ARCHITECTURE_TYPE_32;
            } else {
                return CPU_ARCHITECTURE_TYPE_64;
            }
        } else {
            return CPU_ARCHITECTURE_TYPE_64;
        }
    }

    /**
     * 根据key获取系统属性值。
     *
     * @param key          属性名
     * @param defaultValue 读取出错时返回的值
     * @return
     */
    private static String getSystemProperty(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 32763, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = defaultValue;
        try {
            // SystemProperties is hidden from the public SDK, so it is reached through reflection.
            // Its get method is static, so the receiver passed to invoke is ignored.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // The call passes "" as its own default, so defaultValue is returned only when
            // reflection throws, not when the property is unset.
            value = (String) (get.invoke(c, key, ""));
        } catch (Exception e) {
            SuningLog.d("getSystemProperty", "key = " + key + ", error = " + e.getMessage());
        }
        SuningLog.d("getSystemProperty", "" + key + " = " + value);
        return value;
    }

    /**
     * 解析cpu info
     *
     * @return
     */
    private static boolean isCPUInfo64() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32764, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        File file = new File(PROC_CPU_INFO_PATH);
        // If /proc/cpuinfo is missing, the method goes straight to the final false.
        if (file.exists()) {
            InputStream is = null;
            BufferedReader br = null;
            String readline;
            try {
                is = new FileInputStream(file);
                br = new BufferedReader(new InputStreamReader(is), 512);
                // Only the first line is read; lower-casing lets "arch64" match inside values such
                // as "AArch64".
                readline = br.readLine();
                if (readline != null && readline.length() > 0 && readline.toLowerCase(Locale.US).contains("arch64")) {
                    SuningLog.d("###############isCPUInfo64()", "/proc/cpuinfo contains is arch64");
                    return true;
                }
                SuningLog.d("###############isCPUInfo64()", "/proc/cpuinfo is not arch64");
                return false;
            } catch (Throwable t) {
                // Read errors are logged and fall through to the final false. The finally block
                // closes the reader and the stream on every path, including the early returns.
                SuningLog.d("###############isCPUInfo64()", "read /proc/cpuinfo error = " + t.toString());
            } finally {
                // 释放资源。
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        SuningLog.e("CpuUtil isCPUInfo64", e);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        SuningLog.e("CpuUtil isCPUInfo64", e);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 解析libc.so
     *
     * @return
     */
    private static boolean isLibc64() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32765, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The 32-bit library path is checked first and the lib64 path second; either one with a
        // 64-bit class byte makes the result true.
        File f = new File(SYSTEM_LIB_C_PATH);
        if (f.exists()) {
            byte[] readELFHeadrIndentArray = readELFHeadrIndentArray(f);
            if (readELFHeadrIndentArray != null) {
                // In the ELF standard, class byte 2 marks a 64-bit object, the same value that
                // ELFCLASS64 holds.
                if (readELFHeadrIndentArray[EI_CLASS] == 2) {
                    SuningLog.d("###############isLibc64()", "/system/lib/libc.so is 64bit");
                    return true;
                }
            }
        }

        f = new File(SYSTEM_LIB_C_PATH_64);
        if (f.exists()) {
            byte[] readELFHeadrIndentArray = readELFHeadrIndentArray(f);
            if (readELFHeadrIndentArray != null) {
                if (readELFHeadrIndentArray[EI_CLASS] == 2) {
                    SuningLog.d("###############isLibc64()", "/system/lib64/libc.so is 64bit");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 读取ELF文件的文件类型标志位
     *
     * @param f
     * @return
     */
    private static byte[] readELFHeadrIndentArray(File f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 32766, new Class[]{File.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // A null or missing file returns null without opening anything.
        if (f != null && f.exists()) {
            FileInputStream fis = null;
            byte[] e_ident = null;
            try {
                fis = new FileInputStream(f);
                // The first 16 bytes are the whole ELF e_ident block, which holds the class byte
                // at EI_CLASS.
                e_ident = new byte[16];
                // Only one read is made. Anything shorter than 16 bytes, including -1 at end of
                // file, gives null, which isLibc64 treats as not 64-bit.
                int len = fis.read(e_ident, 0, e_ident.length);
                if (len != e_ident.length) {
                    SuningLog.e("readELFHeadrIndentArray", "Error: e_indent lenght should be " + e_ident.length + ", but actual is " + len);
                    e_ident = null;
                }
            } catch (Throwable t) {
                SuningLog.e("readELFHeadrIndentArray", "Error:" + t.toString());
                e_ident = null;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                    SuningLog.e("CpuUtil isCPUInfo64", e);
                }
            }

            // Null on any failure; the stream is closed in finally either way.
            return e_ident;
        }

        return null;
    }
}
