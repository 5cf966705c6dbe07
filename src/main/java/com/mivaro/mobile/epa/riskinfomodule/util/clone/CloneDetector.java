/*
 * Decides whether the app runs in a cloned or altered environment by combining independent checks.
 * They compare the context's package name with the expected one, look for the expected package in
 * the files directory path, and count installed apps with this package name. They also search
 * /proc/self/maps for a known marker path and count running processes under this uid that have a
 * /data/data directory. isSuspicious runs the checks and ORs the results; the only shared state is
 * the static marker set, which is built once when the class loads.
 */
package com.mivaro.mobile.epa.riskinfomodule.util.clone;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.riskinfomodule.util.system.InstalledAppUtil;
import com.mivaro.mobile.epa.riskinfomodule.util.system.ShellUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CloneDetector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds exactly one marker path, taken from the keys of the map in the static block; only
     * hasCloneMapping reads it.
     */
    static Set<String> cloneMarkers;

    static {
        // 360多开的特征映射
        Map<String, String> map = new HashMap<String, String>();
        map.put("/data/app/com.qihoo.magic-gdEsg8KRAuJy0MuY18BlqQ==/lib/arm/libbreakpad-jni-1.5.so", "360");
        // Only the keys are kept, so the label values in the map are never read.
        cloneMarkers = map.keySet();
    }

    /**
     * 判断当前环境是否为可疑的代码注入(包括应用克隆)
     *
     * @return true-- 可疑,false-- 安全
     */
    public static boolean isSuspicious(Context context, String expectedPkgname, String[] additionalMarkers) {
        // As in every method here, when a Robust patch supports this call, PatchProxy returns the
        // patched result and the checks below are skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, expectedPkgname, additionalMarkers}, null, changeQuickRedirect, true, 16877, new Class[]{Context.class, String.class, String[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // 所有检测都会执行，不做短路
        boolean isSuspicious = false;
        // A null expected name skips the two package-based checks, but a blank name is not skipped
        // and makes isOutsideDataDir throw NullPointerException.
        if (expectedPkgname != null) {
            isSuspicious = isPackageMismatch(context, expectedPkgname) | isOutsideDataDir(context, expectedPkgname);
        }
        // A null context makes hasDuplicatePackage throw even when expectedPkgname is null, so
        // every call needs a context.
        return hasDuplicatePackage(context) | isSuspicious | hasCloneMapping() | hasCloneProcess(additionalMarkers);
    }

    /**
     * 包名与预期的不一致，则说明进程被改造过
     *
     * @param expectedPkgname 期望的正确包名
     */
    public static boolean isPackageMismatch(Context context, String expectedPkgname) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, expectedPkgname}, null, changeQuickRedirect, true, 16878, new Class[]{Context.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (context == null)
            throw new NullPointerException("Context is null!");
        // With expected name a.b and actual name a.b.x this returns true; a null expected name
        // also returns true, because equals(null) is false.
        return !context.getPackageName().equals(expectedPkgname);
    }

    public static boolean isOutsideDataDir(Context context, String expectedPkgname) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, expectedPkgname}, null, changeQuickRedirect, true, 16879, new Class[]{Context.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        // The check is a plain substring test bounded by slashes. For package a.b, the path
        // /data/user/0/a.b/files passes, while /data/user/0/a.bc/files does not.
        if (expectedPkgname == null || "".equals(expectedPkgname.trim())) {
            throw new NullPointerException("Invalid parameters: expectedPkgname=" + expectedPkgname);
        }
        // 文件目录路径中不包含 /{package}/ 则认为不在本应用的数据目录下
        // 部分手机的路径格式如下：/data/user/0/package/files
        return !context.getFilesDir().getAbsolutePath().contains("/" + expectedPkgname + "/");
    }

    /**
     * 手机安装外部应用的检查：多应用分身使用相同包名安装后，判定为多应用分身。
     */
    public static boolean hasDuplicatePackage(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16880, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (context == null)
            throw new NullPointerException("Context is null!");

        String pkgname = context.getPackageName();
        int count = 0;
        // Every installed entry whose packageName equals this app's exactly is counted, so a
        // normal install gives 1 and a second copy under the same name gives 2.
        for (ApplicationInfo applicationInfo : InstalledAppUtil.getInstalledApps(context, 0)) {
            if (pkgname.equals(applicationInfo.packageName)) {
                count += 1;
            }
        }
        // count > 1说明该包名被安装两次及以上，则认为发生克隆
        return count > 1;
    }

    /**
     * 手机/proc/self/maps中是否包含多应用分身可疑的map映射，如果有则认为是进行了多应用分身操作
     */
    public static boolean hasCloneMapping() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16881, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        BufferedReader inputStream = null;
        try {
            // Each line of this process's memory map is tested against every marker, and the first
            // match returns true at once; the finally block still closes the reader.
            inputStream = new BufferedReader(new FileReader("/proc/self/maps"));
            String line = null;
            while ((line = inputStream.readLine()) != null) {
                for (String marker : cloneMarkers) {
                    if (line.contains(marker)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // A failed open or read is logged, and the check reports false instead of making
            // isSuspicious fail.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                // 关闭失败不影响检测结果
            }

        }
        return false;
    }

    /**
     * 通过指定的关键字筛选特定的进程，判断是否进行了多应用分身
     */
    public static boolean hasCloneProcess(String[] markers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{markers}, null, changeQuickRedirect, true, 16882, new Class[]{String[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String user = null;
        int pidCount = 0;

        // A null or empty output means the cgroup file could not be read, so the check ends as not
        // suspicious.
        String mCgroups = ShellUtil.runShellCommand("cat /proc/self/cgroup");
        if (mCgroups == null || mCgroups.length() == 0) {
            return false;
        }
        // The uid is the text from four characters after the last "uid" up to the last "/pid", or
        // to the end when there is none. For text ending in uid_10123/pid_4567 this gives 10123.
        int start = mCgroups.lastIndexOf("uid");
        int last = mCgroups.lastIndexOf("/pid");
        if (start < 0) {
            return false;
        } else {
            if (last > 0)
                user = mCgroups.substring(start + 4, last);
            else
                user = mCgroups.substring(start + 4, mCgroups.length());
        }
        try {
            // Newlines are removed so that a trailing line break does not fail the digit test;
            // anything left that is empty or not all digits ends the check as false.
            String formatUser = user.replaceAll("\n", "");
            if (formatUser.length() == 0) {
                return false;
            }
            for (int i = 0; i < formatUser.length(); i++) {
                if (!Character.isDigit(formatUser.charAt(i))) {
                    return false;

                }

            }
            // A digit string too large for an int throws NumberFormatException, which the outer
            // catch turns into false.
            int userInt = Integer.valueOf(formatUser);
            // ps lists app uids as u<profile>_a<n>, so 10123 becomes "u0_a123" and 1010123 becomes
            // "u10_a123". Uids whose app part is 10000 or less stay as raw digits.
            if (userInt % 100000 > 10000) {
                user = String.format("u%d_a%d", userInt / 100000, userInt % 100000 - 10000);
            }
            String psInfo = ShellUtil.runShellCommand("ps");
            if (psInfo == null || psInfo.isEmpty()) {
                return false;
            }
            String[] tmpStringInputs = psInfo.split("\n");
            if (tmpStringInputs == null || tmpStringInputs.length <= 0) {
                return false;
            }

            for (int i = 0; i < tmpStringInputs.length; i++) {
                // A ps line counts only when one of its whitespace-separated columns equals the
                // user string exactly, so u0_a123 does not match u0_a1234.
                if (Arrays.asList(tmpStringInputs[i].trim().split("\\s+")).contains(user)) {
                    // The process name is the text after the last space, or the whole line when
                    // the last space is at index 0 or there is none.
                    String proName = tmpStringInputs[i].substring(tmpStringInputs[i].lastIndexOf(" ") <= 0 ? 0 : tmpStringInputs[i].lastIndexOf(" ") + 1, tmpStringInputs[i].length());
                    // 匹配到关键字的进程目前不做特殊处理
                    if (markers != null) {
                        for (String featureString : markers) {
                            if (proName.contains(featureString)) {
                            }
                        }
                    }
                    // A process is counted only when /data/data/<name> exists, so lines whose last
                    // column is not a name with a data directory are ignored.
                    String proPath = String.format("/data/data/%s", proName, Locale.CHINA);
                    File file = new File(proPath);
                    if (file.exists()) {
                        pidCount++;
                    }
                }
            }
            // One matching process gives false; two or more processes under this uid with data
            // directories give true.
            if (pidCount <= 1) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            // Any failure while parsing, running ps or checking files is logged and reported as
            // false.
            e.printStackTrace();
            return false;
        }
    }
}
