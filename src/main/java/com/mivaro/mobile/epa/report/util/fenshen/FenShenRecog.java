/*
 * Tells whether the app is running cloned or inside a virtual container by OR-ing five independent
 * checks in check. These are a package name that differs from the expected one, a files directory
 * outside the expected package's folder, the same package installed more than once, a listed
 * library path in this process's memory map, and more than one process with a data directory
 * running under the app's own Linux user. Each public static method first asks PatchProxy for a
 * patched result and runs its own logic only when none is supplied. The checks share just the
 * virtualPkgs set, which the static initializer fills and only checkByMaps reads.
 */
package com.mivaro.mobile.epa.report.util.fenshen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FenShenRecog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Path fragments searched for in /proc/self/maps; only the map's keys are kept, so the label
     * values are never read.
     */
    static Set<String> virtualPkgs;
    static {
        Map<String, String> virtualPkgMap = new HashMap<>();
        virtualPkgMap.put("/data/app/com.qihoo.magic-gdEsg8KRAuJy0MuY18BlqQ==/lib/arm/libbreakpad-jni-1.5.so", "360");
        virtualPkgs = virtualPkgMap.keySet();
    }

    public FenShenRecog() {
    }

    public static boolean check(Context context, String expectedPkgname, String[] ignoredPsKeywords) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, expectedPkgname, ignoredPsKeywords}, null, changeQuickRedirect, true, 16795, new Class[]{Context.class, String.class, String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The checks combine with |= rather than ||, so every check runs even after one has
            // reported true. A null expectedPkgname skips the two name-based checks, but an empty
            // one makes checkByPkgname return true and checkByFilesDir throw.
            boolean isFenShen = false;
            if (expectedPkgname != null) {
                isFenShen |= checkByPkgname(context, expectedPkgname);
                isFenShen |= checkByFilesDir(context, expectedPkgname);
            }

            isFenShen |= checkByPkgNum(context);
            isFenShen |= checkByMaps();
            isFenShen |= checkByPs(ignoredPsKeywords);
            return isFenShen;
        }
    }

    public static boolean checkByPkgname(Context context, String expectedPkgname) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, expectedPkgname}, null, changeQuickRedirect, true, 16796, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (context == null) {
            throw new NullPointerException("Context is null!");
        } else {
            String curPkgname = context.getPackageName();
            // True means the running package name differs from the one the caller expects.
            return !curPkgname.equals(expectedPkgname);
        }
    }

    public static boolean checkByFilesDir(Context context, String expectedPkgname) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, expectedPkgname}, null, changeQuickRedirect, true, 16797, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (context == null) {
            throw new NullPointerException("Context is null!");
        } else if (expectedPkgname != null && !"".equals(expectedPkgname.trim())) {
            String filesDir = context.getFilesDir().getAbsolutePath();
            // For example, expected "com.example.app" and a files dir of
            // "/data/user/0/com.example.app/files" contains "/com.example.app/", giving false.
            // Data kept under any other folder gives true.
            return !filesDir.contains("/" + expectedPkgname + "/");
        } else {
            throw new NullPointerException("Invalid parameters: expectedPkgname=" + expectedPkgname);
        }
    }

    public static boolean checkByPkgNum(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16798, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (context == null) {
            throw new NullPointerException("Context is null!");
        } else {
            int count = 0;
            String curPkgname = context.getPackageName();
            PackageManager pkgManager = context.getPackageManager();
            List<PackageInfo> pkgList = pkgManager.getInstalledPackages(0);

            PackageInfo info;
            // The update clause runs after each next() in the body, so every listed package is
            // compared, the last included.
            for (Iterator iterator = pkgList.iterator(); iterator.hasNext(); count += curPkgname.equals(info.packageName) ? 1 : 0) {
                info = (PackageInfo) iterator.next();
            }

            // More than one installed entry carrying this app's own package name counts as a
            // clone.
            return count > 1;
        }
    }

    public static boolean checkByMaps() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16799, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            boolean isParallel = false;
            BufferedReader bufr = null;

            failed:
            {
                notFound:
                {
                    found:
                    {
                        try {
                            // /proc/self/maps lists every file mapped into this process, so
                            // libraries loaded by a hosting container show up here too.
                            bufr = new BufferedReader(new FileReader("/proc/self/maps"));

                            String line;
                            nextLine:
                            while ((line = bufr.readLine()) != null) {
                                Iterator iterator = virtualPkgs.iterator();

                                String pkg;
                                // Tries each fragment against the current line; exhausting them
                                // moves to the next line, while a match breaks out to set
                                // isParallel.
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        continue nextLine;
                                    }

                                    pkg = (String) iterator.next();
                                    if (line.contains(pkg)) {
                                        break;
                                    }
                                }

                                isParallel = true;
                                break found;
                            }
                            // Reaching the end of the file without a match closes the reader and
                            // falls through to return false.
                            break notFound;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure to open or read the file makes the check return false.
                            break failed;
                        } finally {
                            if (bufr != null) {
                                try {
                                    bufr.close();
                                } catch (IOException e) {
                                }
                            }

                        }
                    }

                    try {
                        bufr.close();
                    } catch (IOException e) {
                    }

                    // Only the found path reaches this return, so isParallel is always true here.
                    return isParallel;
                }

                try {
                    bufr.close();
                } catch (IOException e) {
                }
            }

            return false;
        }
    }

    public static boolean checkByPs(String[] ignoredPsKeywords) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ignoredPsKeywords}, null, changeQuickRedirect, true, 16800, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            String[] keywords = ignoredPsKeywords;
            // The last "uid" and "/pid" markers bound the uid. From "uid_10123/pid_4567", skipping
            // the four characters "uid_" leaves "10123".
            String cmd = "cat /proc/self/cgroup";
            String ret = SystemUtil.exec(cmd);
            if (ret != null && ret.length() != 0) {
                int beginIdx = ret.lastIndexOf("uid");
                int endIdx = ret.lastIndexOf("/pid");
                if (beginIdx < 0) {
                    return false;
                } else {
                    // With no "/pid" marker, the uid is taken to the end of the output.
                    if (endIdx <= 0) {
                        endIdx = ret.length();
                    }

                    ret = ret.substring(beginIdx + 4, endIdx);

                    try {
                        String strUid = ret.replaceAll("\n", "");
                        if (strUid.length() == 0) {
                            return false;
                        }

                        // Any non-digit rejects the value. An all-digit string too large for an
                        // int still makes Integer.valueOf throw, and the catch below returns
                        // false.
                        for (int i = 0; i < strUid.length(); ++i) {
                            if (!Character.isDigit(strUid.charAt(i))) {
                                return false;
                            }
                        }

                        int uid = Integer.valueOf(strUid).intValue();
                        if (uid % 100000 > 10000) {
                            // App uids start after 10000 in each user, so 10123 becomes "u0_a123"
                            // and 1010123 "u10_a123", the user name ps prints. A uid whose app
                            // part is 10000 or below is matched as its raw digits.
                            ret = String.format("u%d_a%d", Integer.valueOf(uid / 100000), Integer.valueOf(uid % 100000 - 10000));
                        }

                        cmd = "ps";
                        // Each ps row carries the owning user as one whitespace-separated field
                        // and the process name as its last field.
                        String psStr = SystemUtil.exec(cmd);
                        if (psStr != null && !psStr.isEmpty()) {
                            String[] array = psStr.split("\n");
                            if (array != null && array.length > 0) {
                                int appCount = 0;

                                nextRow:
                                for (int i = 0; i < array.length; ++i) {
                                    String line = array[i];
                                    // Whole whitespace-separated field match, so "u0_a12" does not
                                    // match rows owned by "u0_a123".
                                    if (Arrays.asList(line.trim().split("\\s+")).contains(ret)) {
                                        String pkg = "";
                                        // The text after the last space is the process name. A row
                                        // without a space is taken whole.
                                        beginIdx = line.lastIndexOf(" ");
                                        pkg = line.substring(beginIdx <= 0 ? 0 : beginIdx + 1, line.length());
                                        if (keywords != null) {
                                            String[] keywordArray = keywords;
                                            int keywordCount = keywords.length;

                                            // A process whose name contains any ignored keyword is
                                            // skipped entirely and never counted.
                                            for (int k = 0; k < keywordCount; ++k) {
                                                String keyword = keywordArray[k];
                                                if (pkg.contains(keyword)) {
                                                    continue nextRow;
                                                }
                                            }
                                        }

                                        // A matching process counts only when a directory of the
                                        // same name exists under /data/data, where per-package
                                        // data lives.
                                        String dataPath = String.format("/data/data/%s", pkg, Locale.CHINA);
                                        File file = new File(dataPath);
                                        if (file.exists()) {
                                            ++appCount;
                                        }
                                    }
                                }

                                // The app itself accounts for one counted process, so a second one
                                // running under the same user means another app shares this uid.
                                return appCount > 1;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }
}
