/*
 * Static helpers around Android package management: reading an APK file's label, version and
 * package name; checking whether an app, action or activity exists; launching, installing and
 * uninstalling packages; reading version data and an MD5 hex of the first signing certificate; and
 * comparing dotted version strings. Every public method first asks the patch proxy whether a
 * replacement is registered in changeQuickRedirect, and if so returns that result instead of
 * running its own body. installApk runs execMethod, which sets permissions on the file and its
 * parent directories, before calling install. The getVersionCode and getVersionName overloads
 * without a package name pass the app's own package to the overloads that take one, and those go
 * through getPackageInfo. Hidden framework classes are reached by reflection in getApkFileInfo and
 * getSignatureByApk.
 */
package com.mivaro.mobile.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 应用下载安装工具类
 */
public class ApkUtil {
    /**
     * Log tag passed to the logger by most methods; getPackageInfo uses its own literal tag
     * instead.
     */
    private static final String TAG = "ApkUtil";
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 验证安装包是否有问题
     *
     * @param ctx
     * @param apkPath
     * @return
     * @des 验证安装包是否有问题
     */
    public static ApkInfo getApkFileInfo(Context ctx, String apkPath) throws Exception {
        // When a patch is registered and reports this method as supported, its result replaces
        // everything below; otherwise execution falls through to the normal body. The same guard
        // opens every public method.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, apkPath}, null, changeQuickRedirect, true, 32720,
                new Class[]{Context.class, String.class}, ApkInfo.class);
        if (result.isSupported) {
            return (ApkInfo) result.result;
        }
        // A missing file, or a path not ending in ".apk" in any letter case, yields null rather
        // than an exception.
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return null;
        }
        if (!apkPath.toLowerCase().endsWith(".apk")) {
            return null;
        }
        final String PATH_PackageParser = "android.content.pm.PackageParser";
        final String PATH_AssetManager = "android.content.res.AssetManager";
        try {
            // Builds the hidden PackageParser with the APK path, then calls its parsePackage(File,
            // String, DisplayMetrics, int) with default metrics and flags 0. The returned package
            // object carries the applicationInfo field read below.
            Class pkgParserCls = Class.forName(PATH_PackageParser);
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Constructor pkgParserCt = pkgParserCls.getConstructor(typeArgs);
            Object[] valueArgs = new Object[1];
            valueArgs[0] = apkPath;
            Object pkgParser = pkgParserCt.newInstance(valueArgs);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            typeArgs = new Class[4];
            typeArgs[0] = File.class;
            typeArgs[1] = String.class;
            typeArgs[2] = DisplayMetrics.class;
            typeArgs[3] = Integer.TYPE;
            Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", typeArgs);
            valueArgs = new Object[4];
            valueArgs[0] = new File(apkPath);
            valueArgs[1] = apkPath;
            valueArgs[2] = metrics;
            valueArgs[3] = 0;
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);
            // A null parse result is reported as null, not as an error.
            if (null == pkgParserPkg) {
                return null;
            }

            // applicationInfo is read by reflection from the runtime class of the parsed package;
            // a null value ends the method with null.
            Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
            if (null == appInfoFld.get(pkgParserPkg)) {
                return null;
            }

            ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);

            // 应用程序信息包含了apk文件的所有信息.

            Class assetMagCls = Class.forName(PATH_AssetManager);
            Object assetMag = assetMagCls.newInstance();
            typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", typeArgs);
            valueArgs = new Object[1];
            valueArgs[0] = apkPath;
            assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);

            Class<Resources> c = Resources.class;
            Resources res = ctx.getResources();
            Class[] typeArgs1 = new Class[3];
            typeArgs1[0] = assetMag.getClass();
            typeArgs1[1] = res.getDisplayMetrics().getClass();
            typeArgs1[2] = res.getConfiguration().getClass();
            // The constructor is looked up using the runtime classes of this context's display
            // metrics and configuration, and the new Resources reuses both values.
            Constructor<Resources> resCt = c.getConstructor(typeArgs1);
            Object[] valueArgs1 = new Object[3];
            valueArgs1[0] = assetMag;
            valueArgs1[1] = res.getDisplayMetrics();
            valueArgs1[2] = res.getConfiguration();
            Resources res1 = resCt.newInstance(valueArgs1);

            ApkInfo ai = new ApkInfo();

            PackageManager pm = ctx.getPackageManager();
            // Version code and name come from the public archive parser; when it returns null they
            // are left unset on the ApkInfo.
            PackageInfo pi = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                ai.setVersionCode(pi.versionCode);
                ai.setVersionName(pi.versionName);
            }
            if (info != null) {
                String apkName = null;

                // A non-zero labelRes is resolved through the APK's resources. Otherwise the
                // package manager derives a label from the ApplicationInfo itself.
                if (info.labelRes != 0) {
                    apkName = res1.getText(info.labelRes).toString();
                    ai.setApkName(apkName);
                } else {
                    String appLabel = pm.getApplicationLabel(info).toString();
                    ai.setApkName(appLabel);
                }
                ai.setFilePath(apkFile.getAbsolutePath());
                String fileName = apkFile.getName();
                // Only the last extension is stripped: "shop.v2.apk" becomes "shop.v2", and a name
                // with no dot is kept whole.
                if (fileName.contains(".")) {
                    ai.setFileName(fileName.substring(0, fileName.lastIndexOf(".")));
                } else {
                    ai.setFileName(fileName);
                }
                String packageName = info.packageName;
                ai.setPackageName(packageName);
                return ai;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any reflection or parsing failure, such as NoSuchMethodException or
            // InvocationTargetException, is logged and then rethrown to the caller.
            SuningLog.e(TAG, e);
            throw e;
        }
    }

    /**
     * 判断程序是否运行在前台
     *
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32721,
                new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Asks for only the single most recent running task. The result is true only when that
        // task's top activity belongs to this app's package; a null or empty list gives false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo != null && tasksInfo.size() > 0) {
            SuningLog.i(context, "top Activity package = " + tasksInfo.get(0).topActivity.getPackageName());
            // 应用程序位于堆栈的顶层
            if (context.getPackageName().equals(tasksInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Activity是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isActivityOnForeground(Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32722,
                new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo != null && tasksInfo.size() > 0) {
            // Compares class names rather than packages. The check passes when the top activity is
            // this activity or its parent activity, if it has one.
            String topActivityName = tasksInfo.get(0).topActivity.getClassName();
            SuningLog.i(context, "top Activity name = " + topActivityName);
            // 应用程序位于堆栈的顶层
            Activity parentActivity = context.getParent();
            if (context.getClass().getName().equals(topActivityName)
                    || (parentActivity != null && parentActivity.getClass().getName().equals(topActivityName))) {
                return true;
            }

        }
        return false;
    }

    // 安装应用
    public static void install(Context context, File file) {
        if (PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 32723,
                new Class[]{Context.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or file returns silently, without an intent or a toast.
        if (context == null || file == null)
            return;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String packageName = context.getPackageName();
            Uri data;
            // 符合7.0要求
            if (Build.VERSION.SDK_INT >= 24) {
                data = FileProvider.getUriForFile(context, packageName + ".fileprovider", file);
                // 临时授予读取URI的权限
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
            } else {
                data = Uri.fromFile(file);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                // 标记，作为一个新的activity stack start
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // Raised by startActivity when no installed activity handles the package-archive type;
            // the user sees a long toast instead.
            Toast.makeText(context, "No activity found to open this attachment.",
                    Toast.LENGTH_LONG).show();
        }
    }

    // 判断Intent行为，是否存在使用的Activity
    public static boolean isExistAction(Context context, String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, action}, null, changeQuickRedirect, true, 32724,
                new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean existAction = false;

        PackageManager packageManager = context.getPackageManager();
        // Resolves only activities that accept CATEGORY_DEFAULT (MATCH_DEFAULT_ONLY). The result
        // is true when at least one matches.
        Intent intent = new Intent(action);
        List<ResolveInfo> list = packageManager
                .queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);

        if (list.size() > 0) {
            existAction = true;
        }
        return existAction;
    }

    /*
     * 检查activity是否存在
     */
    public static boolean isExistActivity(Context context, String packageName,
                                          String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName, className}, null, changeQuickRedirect, true, 32725,
                new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Intent intent = new Intent();   // Intent()括号中可以填上一个组件名（可能会是组件打开方式错误）
        // An explicit component is used; resolveActivity returns null when that package or class
        // is not installed or not resolvable.
        intent.setClassName(packageName, className);
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * 打开安装的App
     */
    public static void OpenSoftware(Activity activity, String packageName) {
        if (PatchProxy.proxy(new Object[]{activity, packageName}, null, changeQuickRedirect, true, 32726,
                new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PackageManager packageManager = activity.getPackageManager();
        Intent intent;
        try {
            // The launch intent is null when the package is missing or has no launcher entry; in
            // that case nothing happens. Any exception from starting the activity is logged and
            // swallowed.
            intent = packageManager
                    .getLaunchIntentForPackage(packageName);
            if (intent != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    /**
     * 判断APP是否安装
     *
     * @param context
     * @param pkg
     * @return
     */
    public static boolean isAppInstall(Context context, String pkg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pkg}, null, changeQuickRedirect, true, 32727,
                new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Scans every installed package linearly. The match is an exact, case-sensitive comparison
        // with applicationInfo.packageName.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0, len = packages.size(); i < len; i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.applicationInfo.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isExistPackageName(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 32728,
                new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null or empty names are rejected up front and give false.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data. NameNotFoundException is the only "absent" signal and maps to false.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 修改文件及其所在应用目录的权限，以便安装
     */
    public static void execMethod(Context ctx, String path) {
        if (PatchProxy.proxy(new Object[]{ctx, path}, null, changeQuickRedirect, true, 32729,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only paths under /data/data/ are touched. The file becomes 644, then each parent
        // directory becomes 755, walking upward while its path still contains this app's package
        // name. Example for package com.x and /data/data/com.x/files/a.apk: a.apk 644, then
        // /data/data/com.x/files and /data/data/com.x 755; /data/data stops the walk.
        if (path.startsWith("/data/data/")) {
            String packName = ctx.getPackageName();
            String[] comm = {"chmod", "644", path};
            try {
                runAndWait(comm);
                File f = new File(path).getParentFile();
                // The same command array is reused: slot 1 switches to the directory mode, and
                // slot 2 is overwritten with each directory path.
                comm[1] = "755";
                do {
                    if (f == null) {
                        break;
                    }
                    if (!f.getPath().contains(packName)) {
                        break;
                    }
                    comm[2] = f.getPath();
                    runAndWait(comm);
                } while ((f = f.getParentFile()) != null);
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
    }

    /**
     * Runs the command and blocks until it exits; the exit code is not checked. destroy in finally
     * releases the process even if waitFor throws.
     */
    private static void runAndWait(String[] comm) throws Exception {
        Process process = Runtime.getRuntime().exec(comm);
        try {
            process.waitFor();
        } finally {
            process.destroy();
        }
    }

    public static void installApk(Context context, File file) {
        if (PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 32730,
                new Class[]{Context.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Permissions are adjusted first, so the file under the app's data directory is readable
        // by the time the installer is launched.
        execMethod(context, file.getAbsolutePath());
        install(context, file);
    }

    /**
     * 卸载app
     */
    public static void uninstallAPK(Context context, String packageName) {
        if (PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 32731,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The "package:" URI with ACTION_DELETE asks the system to show its uninstall prompt for
        // that package.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context ctx) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 32732,
                new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses this app's own package name and delegates to the two-argument overload.
        String packageName = ctx.getPackageName();
        return getVersionCode(ctx, packageName);
    }

    /**
     * 获取另一个App的版本号
     *
     * @param ctx
     * @param packageName
     * @return
     */
    public static int getVersionCode(Context ctx, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, packageName}, null, changeQuickRedirect, true, 32733,
                new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns -1 for an empty name and also when getPackageInfo finds nothing, so callers
        // cannot tell the two cases apart.
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        PackageInfo pi = getPackageInfo(ctx, packageName);
        if (pi != null) {
            return pi.versionCode;
        }
        return -1;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 32734,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String packageName = ctx.getPackageName();
        return getVersionName(ctx, packageName);
    }

    /**
     * 获取软件的版本名
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getVersionName(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 32735,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The string "-1" is the sentinel for a null or empty name and for a package that is not
        // found. A found package returns its versionName, which may itself be null.
        if (packageName == null || "".equals(packageName)) {
            return "-1";
        }

        PackageInfo pi = getPackageInfo(context, packageName);
        if (pi != null) {
            return pi.versionName;
        }
        return "-1";
    }

    /**
     * 获取打包信息
     *
     * @param context
     * @param packageName
     * @return
     */
    public static PackageInfo getPackageInfo(Context context,
                                             String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 32736,
                new Class[]{Context.class, String.class}, PackageInfo.class);
        if (result.isSupported) {
            return (PackageInfo) result.result;
        }
        android.content.pm.PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 ask for basic info only. NameNotFoundException and any other exception are
            // logged, and null is returned.
            pi = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            SuningLog.e("APKUtils", e);
        }

        return pi;
    }

    /**
     * 获取本机包信息的md5签名
     *
     * @param ctx
     * @param packageName
     * @return
     */
    public static String getSignature(Context ctx, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, packageName}, null, changeQuickRedirect, true, 32737,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty name gives "". Otherwise the first signature only is hashed with MD5 and
        // returned as 32 lowercase hex digits by toHex. A missing package or a missing MD5
        // algorithm is logged and gives "".
        if (packageName == null || "".equals(packageName)) {
            return "";
        }
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signs = pi.signatures;
            byte[] signBytes = null;
            if (null != signs && signs.length > 0) {
                signBytes = signs[0].toByteArray();
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(signBytes);

            byte[] md5Bytes = md.digest();
            return toHex(md5Bytes);
        } catch (PackageManager.NameNotFoundException e1) {
            SuningLog.e(TAG, e1);
        } catch (NoSuchAlgorithmException e) {
            SuningLog.e(TAG, e);
        }
        return "";
    }

    /**
     * 获取apk文件的md5签名
     *
     * @param ctx
     * @param apkPath
     * @return
     */
    public static String getSignatureByApk(Context ctx, String apkPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, apkPath}, null, changeQuickRedirect, true, 32738,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Parses the APK the same way getApkFileInfo does, then fills in certificates, then
            // asks for a PackageInfo with GET_SIGNATURES. The order matters, because
            // generatePackageInfo can only report signatures that collectCertificates has already
            // stored on the parsed package.
            Class pkgParserCls = Class.forName("android.content.pm.PackageParser");
            Class[] typeArgs = new Class[1];
            Constructor pkgParserCt;

            typeArgs[0] = String.class;
            pkgParserCt = pkgParserCls.getConstructor(typeArgs);
            Object[] valueArgs = new Object[1];
            valueArgs[0] = apkPath;
            Object pkgParser = pkgParserCt.newInstance(valueArgs);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            typeArgs = new Class[4];
            typeArgs[0] = File.class;
            typeArgs[1] = String.class;
            typeArgs[2] = DisplayMetrics.class;
            typeArgs[3] = Integer.TYPE;
            Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", typeArgs);
            valueArgs = new Object[4];
            valueArgs[0] = new File(apkPath);
            valueArgs[1] = apkPath;
            valueArgs[2] = metrics;
            valueArgs[3] = 0;
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);

            Class<?> pkgParserPkgCls = null;
            // The nested Package class is found by simple name among PackageParser's public member
            // classes. It is needed as a parameter type for the two method lookups below.
            for (Class<?> cls : pkgParserCls.getClasses()) {
                if (cls.getSimpleName().equals("Package")) {
                    pkgParserPkgCls = cls;
                }
            }

            typeArgs = new Class[2];
            typeArgs[0] = pkgParserPkgCls;
            typeArgs[1] = Integer.TYPE;
            Method pkgParser_collectCertificatesMtd = pkgParserCls.getDeclaredMethod("collectCertificates", typeArgs);
            valueArgs = new Object[2];
            valueArgs[0] = pkgParserPkg;
            valueArgs[1] = 0;
            pkgParser_collectCertificatesMtd.invoke(pkgParser, valueArgs);

            // generatePackageInfo(Package, int[] gids, int flags, long, long) is called with null
            // gids, the signatures flag and zero for both long values.
            typeArgs = new Class[5];
            typeArgs[0] = pkgParserPkgCls;
            typeArgs[1] = int[].class;
            typeArgs[2] = Integer.TYPE;
            typeArgs[3] = Long.TYPE;
            typeArgs[4] = Long.TYPE;
            Method pkgParser_generatePackageInfoMtd = pkgParserCls.getDeclaredMethod("generatePackageInfo", typeArgs);
            valueArgs = new Object[5];
            valueArgs[0] = pkgParserPkg;
            valueArgs[1] = null;
            valueArgs[2] = PackageManager.GET_SIGNATURES;
            valueArgs[3] = 0L;
            valueArgs[4] = 0L;
            PackageInfo pi = (PackageInfo) pkgParser_generatePackageInfoMtd.invoke(pkgParser, valueArgs);
            byte[] signBytes = null;
            Signature[] signs = pi.signatures;
            if (null != signs && signs.length > 0) {
                signBytes = signs[0].toByteArray();
            }

            // The first certificate's bytes are hashed exactly as in getSignature, so the two
            // methods give comparable strings for the same signer.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(signBytes);

            byte[] md5Bytes = md.digest();
            return toHex(md5Bytes);
        } catch (Exception e) {
            // Every failure on this path, reflective or otherwise, is logged and gives "".
            SuningLog.e(TAG, e);
        }
        return "";
    }

    public static String toHex(byte[] md5Bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{md5Bytes}, null, changeQuickRedirect, true, 32739,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each byte becomes two lowercase hex digits, high nibble first. Masking avoids sign
        // extension: byte -1 gives (0xf0 >> 4) = 15 and 0xf = 15, so "ff", and 0x3A gives "3a". An
        // empty array gives "".
        StringBuffer sb = new StringBuffer(md5Bytes.length * 2);
        for (int i = 0; i < md5Bytes.length; i++) {
            sb.append(Character.forDigit((md5Bytes[i] & 0xf0) >> 4, 16));
            sb.append(Character.forDigit(md5Bytes[i] & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * 版本比较 versionIsGreaterThan versionIsEqual versionIsLessThan
     *
     * @param version1
     * @param version2 if version1 = version2 return 0; if version1 > version2
     * return 1; if version1 < version2 return -1;
     */
    public static int compareVersion(String version1, String version2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version1, version2}, null, changeQuickRedirect, true, 32740,
                new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 若非法参数，则认为无法比较版本号
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            return -2;
        }

        // 若相等，则认为比较结果相等
        if (version1.equals(version2)) {
            return 0;
        }

        try {
            // Splits on literal dots and compares segments numerically from the left until one
            // differs. diff holds the last difference computed, so it is 0 if every shared segment
            // matched. Example: "1.10" against "1.9" gives 10 - 9 = 1, so the result is 1.
            String[] version1Array = version1.split("\\.");

            String[] version2Array = version2.split("\\.");

            int index = 0;
            int minLen = Math.min(version1Array.length, version2Array.length);
            int diff = 0;

            while (index < minLen
                    && (diff = Integer.parseInt(version1Array[index])
                    - Integer.parseInt(version2Array[index])) == 0) {
                index++;
            }

            // When the shared prefix is equal, extra segments decide: any non-zero extra segment
            // makes that side greater, and zero segments are ignored. So "1.2.1" against "1.2"
            // gives 1, while "1.2.0" against "1.2" gives 0.
            if (diff == 0) {
                for (int i = index; i < version1Array.length; i++) {
                    if (Integer.parseInt(version1Array[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = index; i < version2Array.length; i++) {
                    if (Integer.parseInt(version2Array[i]) > 0) {
                        return -1;
                    }
                }

                return 0;
            } else {
                // Only the sign of the first differing segment is reported, as 1 or -1.
                return diff > 0 ? 1 : -1;
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e);
            return -2;
        }
    }


}
