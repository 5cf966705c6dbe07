/*
 * Returns the applications installed on the device as PackageManager lists them with meta-data,
 * for callers such as XposedInstallerScanner. A null context or any failure gives an empty list
 * instead of null.
 */
package com.mivaro.mobile.epa.riskinfomodule.util.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获得设备上安装的app列表
     */
    public static List<ApplicationInfo> getInstalledApps(Context context, int ringSize) {
        // When the Robust patch proxy reports this method as supported, its result is returned and
        // the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, ringSize}, null, changeQuickRedirect, true, 16901, new Class[]{Context.class, Integer.TYPE}, List.class);
        if(proxy.isSupported){
            return (List<ApplicationInfo>) proxy.result;
        }
        if (context == null)
            return new ArrayList<>();
        // Locking on the class object lets only one thread query PackageManager through this
        // method at a time.
        synchronized (InstalledAppUtil.class) {
            PackageManager pm = context.getPackageManager();
            try {
                List<ApplicationInfo> installedApplications = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                return installedApplications;
            } catch (Exception e) {
                // The exception is logged and an empty list is returned, so callers see no apps
                // rather than an error.
                LogUtils.logException(e);
                return new ArrayList<>();
            }
        }
    }

}
