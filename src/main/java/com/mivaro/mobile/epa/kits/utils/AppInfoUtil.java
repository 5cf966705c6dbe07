/*
 * Reads facts about this app and other installed apps from the PackageManager: version code and
 * name, the app label, whether the running package is the main app, and whether a package, a
 * launcher activity or a handler for a scheme URL exists. The app label and the package check are
 * cached in static fields after their first successful lookup, and the other results are computed
 * anew on each call. All methods except the two isSNFAppRun accessors first pass the call to
 * PatchProxy and return a patch's result when isSupported is set. Missing inputs and caught lookup
 * errors give 0, "" or false.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 类描述：App信息工具类
 */

public class AppInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache for isSnFinanceApp: 0 means not yet checked, 1 means the package name matched, 2 means
     * it did not. Once it is 1 or 2 it is never recomputed.
     */
    private static int isSnFinanceApp = 0;

    /**
     * 获取当前应用程序的版本号
     *
     */
    public static int getVerCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12479, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int verCode = 0;
        try {
            // Any failure, including a null context, is logged and leaves the result at 0.
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionCode;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return verCode;
    }

    /**
     * 获取当前应用程序的版本名称
     *
     */
    public static String getVerName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12480, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String verName = "";
        try {
            // The lookup matches getVerCode's; on failure the result stays "".
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionName;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return verName;
    }

    /**
     * 静态化app名称
     */
    private static String sAppName;

    /**
     * 获取App名称
     *
     */
    public static String getAppName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12481, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(sAppName)) {
            return sAppName;
        } else if (context == null) {
            return "";
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm == null) {
                    return "";
                }
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (pi == null) {
                    return "";
                }
                // The label is resolved through its resource id with this context's resources at
                // the time of the first successful call, and that string is cached.
                int labelRes = pi.applicationInfo.labelRes;
                sAppName = context.getResources().getString(labelRes);
                return sAppName;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.logException(e);
            }
            return "";
        }
    }

    /**
     * 是否为SNFinanceApp
     *
     */
    public static synchronized boolean isSnFinanceApp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12482, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isSnFinanceApp == 0) {
            if (context == null) {
                return false;
            }
            String pkg = context.getPackageName();
            if ("com.mivaro.mobile.epa".equals(pkg)) {
                isSnFinanceApp = 1;
            } else {
                isSnFinanceApp = 2;
            }
        }
        if (isSnFinanceApp != 1) {
            return false;
        }
        return true;
    }

    public static String getTopPackage(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12483, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (context == null) {
            return "";
        } else {
            // Only this app's own package name can come back, and only while
            // ActivityLifecycleCallbackImpl reports the app in the foreground.
            if (ActivityLifecycleCallbackImpl.getInstance().isForeground()) {
                return context.getPackageName();
            }
            return "";
        }
    }

    /**
     * Unlike the rest of the class this is an instance method, so callers need an AppInfoUtil
     * object. It is true when at least one activity resolves the intent.
     */
    public boolean isIntentAvailable(Context context, Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 12484, new Class[]{Context.class, Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (context == null || intent == null) {
            return false;
        } else {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            // MATCH_DEFAULT_ONLY means only activities declaring the DEFAULT
            // category count.
            List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolvedActivities == null || resolvedActivities.isEmpty()) {
                return false;
            }
            return true;
        }
    }

    /**
     * 判断App应用是否安装
     *
     */
    public static boolean isInstallApp(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 12485, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            PackageManager pckMan = context.getPackageManager();
            // Every package returned is compared to the name exactly. Under the platform's package
            // visibility rules, packages hidden from this app are absent from the list and give
            // false.
            List<PackageInfo> pInfo = pckMan.getInstalledPackages(0);
            if (pInfo == null || pInfo.isEmpty()) {
                return false;
            }
            for (PackageInfo pi : pInfo) {
                if (pi != null && packageName.equals(pi.packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean checkInstallAppForScheme(Context context, String schemeUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, schemeUrl}, null, changeQuickRedirect, true, 12486, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (context == null || TextUtils.isEmpty(schemeUrl) || schemeUrl.startsWith("http")) {
            return false;
        } else {
            Uri uri = Uri.parse(schemeUrl);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolvedActivities == null || resolvedActivities.isEmpty()) {
                return false;
            }
            return true;
        }
    }

    /**
     * 获取第三方应用启动主activity
     *
     */
    public static String getLaunchClassName(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 12487, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String className = "";
        if (context == null || TextUtils.isEmpty(packageName)) {
            return className;
        }
        // The install check runs first, so an absent package returns "" without a launcher query.
        if (isInstallApp(context, packageName)) {
            Intent resolveIntent = new Intent("android.intent.action.MAIN", (Uri) null);
            resolveIntent.addCategory("android.intent.category.LAUNCHER");
            resolveIntent.setPackage(packageName);
            // The query asks for MAIN/LAUNCHER activities restricted to the package, and the first
            // match's class name is used; a package with no launcher activity yields "".
            List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
            if (resolveinfoList != null && !resolveinfoList.isEmpty()) {
                ResolveInfo resolveinfo = resolveinfoList.get(0);
                if (!(resolveinfo == null || resolveinfo.activityInfo == null)) {
                    className = resolveinfo.activityInfo.name;
                }
            }
        }
        return className;
    }

    /**
     * Written by setSNFAppRun and read by isSNFAppRun; a plain static field that starts false.
     */
    private static boolean isSNFAppRun;

    public static boolean isSNFAppRun() {
        return isSNFAppRun;
    }

    public static void setSNFAppRun(boolean isRun) {
        isSNFAppRun = isRun;
    }
}
