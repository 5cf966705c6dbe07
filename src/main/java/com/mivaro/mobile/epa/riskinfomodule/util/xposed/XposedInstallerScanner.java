/*
 * Scans the installed applications and caches, in two static flags, whether the
 * de.robv.android.xposed.installer package or the io.va.exposed package is present.
 * XposedIndentUtil and XposedCheckUtil only read these flags through the getters. The flags are
 * only ever set to true and never reset, so a later scan cannot clear an earlier hit, and both
 * read false until a scan runs.
 */
package com.mivaro.mobile.epa.riskinfomodule.util.xposed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.riskinfomodule.util.system.InstalledAppUtil;

import java.util.List;

/**
 * @Package: com.mivaro.mobile.epa.riskinfomodule.util.xposed
 * @Description:扫描已安装应用
 */
public class XposedInstallerScanner{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean xposedInstallerFound = false;
    private static boolean vaExposedFound = false;

    /**
     * 扫描已安装应用
     */
    public static void scanInstalledApps(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16994, new Class[]{Context.class}, Void.TYPE);
        if(proxy.isSupported){
            return;
        }
        // A null context or a PackageManager failure yields an empty list here, which leaves both
        // flags as they were.
        List<ApplicationInfo> appList = InstalledAppUtil.getInstalledApps(context, PackageManager.GET_META_DATA);
        if (appList == null || appList.isEmpty()) {
            return;
        }

        // The loop never stops early, so a single pass can set both flags.
        for (ApplicationInfo applicationInfo : appList) {
            if ("de.robv.android.xposed.installer".equals(applicationInfo.packageName)) {
                xposedInstallerFound = true;
            } else if ("io.va.exposed".equals(applicationInfo.packageName)) {
                vaExposedFound = true;
            }
        }

    }

    public static boolean isXposedInstallerFound() {
        return xposedInstallerFound;
    }

    public static boolean isVaExposedFound() {
        return vaExposedFound;
    }
}
