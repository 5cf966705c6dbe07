/*
 * Loads plugin APKs at run time and launches their activities and services through proxy
 * components that the host app declares. A plugin file is first copied into the app's private
 * plugins directory, then parsed, given its own class loader, asset manager and resources, and
 * cached by package name. That same parse sorts the plugin's activity and service names into
 * launch-mode, transparency and remote-process lists. Later start, stop and bind calls look up the
 * cached package, load the target class and pick a proxy class from those lists. The proxy
 * receives the real class and package names as intent extras.
 */
package com.mivaro.dl.ebuy.dynamicload.internal;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.EPAChargeProxySingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.PPTVProxySingleTaskRActivity;
import com.mivaro.dl.ebuy.dynamicload.PluginHullService;
import com.mivaro.dl.ebuy.dynamicload.StoreDetailProxyFragSingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.StoreListProxyFragSingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.StorePrProxySingleTaskRActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLBaseActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLBaseService;
import com.mivaro.dl.ebuy.dynamicload.SuningDLDaoDaoProxyService;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyService;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxySingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxySingleTopActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyTransparentActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLYXFunProxyService;
import com.mivaro.dl.ebuy.dynamicload.YXChatProxyFragSingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.YXNewsListProxyFragSingleTaskActivity;
import com.mivaro.dl.ebuy.dynamicload.utils.DLUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Created only through getInstance, so every caller shares one package cache, one set of
 * launch-mode lists and one load mode.
 */
public class DLPluginManager {
    private static final String TAG = "DLPluginManager";
    public static final int SINGLETOP = 0x1;
    public static final int SINGLETASK = 0x2;
    public Context ebuyContext;
    /**
     * Read by soToApk: when true, the plugin path points at a fixed folder on external storage and
     * uses the plain file name without the host version suffix.
     */
    public boolean mIsLoadPluginFromSdcard = false;
    /** 用于标识插件是否应屏蔽后退操作，初始化为假 **/
    public boolean shieldBackPressed = false;
    /** plugin intent that we sent to ebuy**/

    public DLIntent pluginIntent;
    /** The result code for start plugin-activity **/
    // 启动插件
    public static final int START_RESULT_SUCCESS = 0x0;
    /**
     * Each non-zero code means nothing was launched or started; callers compare against
     * START_RESULT_SUCCESS.
     */
    public static final int START_RESULT_NO_PKG = 0x1;
    public static final int START_RESULT_NO_CLASS = 0x2;
    public static final int START_RESULT_TYPE_ERROR = 0x3;
    /**
     * Holds the result that the service callbacks set; it is read right after
     * fetchProxyServiceClass returns, because that method calls its callback before returning.
     */
    private int mResult;
    /** The code for start plugin from assets **/
    private static final int START_FROM_ASSETS = 0x0;
    /** The code for start plugin from apk **/
    private static final int START_FROM_APK = 0x1;
    /** identify the plugin was loaded from where **/
    private int mFrom = START_FROM_ASSETS;
    /**
     * Filled lazily by getHostVersionName and reused afterwards.
     */
    private String mHostVersionName;
    /**
     * Lets fetchProxyServiceClass hand back a result code and the chosen proxy service class; each
     * public service method supplies the action to run on success.
     */
    private interface OnFetchProxyServiceClass {
        void onFetch(int result, Class<? extends Service> proxyServiceClass);
    }

    /** small drawable resid show on the notification bar**/
    private static int mSmallNotifDrawableId;
    /** small drawable resid show on the notification bar in third party application**/
    private static int mSmallNotifDrawableTrId;
    private static int mLargeNotifDrawableId;

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    private static volatile DLPluginManager sInstance;

    /** The native library path.**/
    private String mNativeLibDir = null;
    /**
     * The application context, kept so the singleton does not hold on to an activity.
     */
    private Context mContext;
    /**
     * Keyed by the plugin's package name; an entry is added by preparePluginEnv and dropped by
     * removePluginPackage.
     */
    private final Map<String, DLPluginPackage> mPackagesHolder = new HashMap<String, DLPluginPackage>();
    /**
     * The lists hold fully qualified component names taken from plugin manifests and are matched
     * against loaded class names when choosing a proxy.
     */
    private final List<String> singleTaskList = new ArrayList<String>();
    /**
     * Services whose manifest entry names a process; getProxyServiceClass sends these to a
     * separate proxy service.
     */
    private final List<String> remoteServiceList = new ArrayList<String>();
    private final List<String> singleTopList = new ArrayList<String>();
    /** Classname of every transparentPlugin-Activity**/
    private final List<String> transparentBgActivityList = new ArrayList<String>();

    /**
     * getDir creates the private "pluginlib" directory if it is missing; its path becomes the
     * native library directory that class loaders and copySoLib use.
     */
    private DLPluginManager(Context context) {
        mContext = context.getApplicationContext();
        mNativeLibDir = mContext.getDir("pluginlib", Context.MODE_PRIVATE).getAbsolutePath();
        SuningLog.d(TAG, "---mNativeLibDir---" + mNativeLibDir);
    }

    /**
     * Only the context passed on the first call is used; later calls return the existing instance
     * and ignore their argument.
     */
    public static DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DLPluginManager.class) {
                if (sInstance == null) {
                    sInstance = new DLPluginManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * set notification icons 设置图标; 适应用户使用第三方图标的情况
     * @param notificationIcon icon
     * @param notifIcon32 small icon
     */
    public static void setNotificationIconId(int notificationIcon, int notifIcon32) {
        mLargeNotifDrawableId = notificationIcon;
        mSmallNotifDrawableId = notifIcon32;
    }

    /**
     * 设置图标通知; 适应用户使用第三方图标的情况
     * @param notifIcon32Tr small notification icon in third party application
     */
    public static void setSmallNotifDrawableTrId(int notifIcon32Tr) {
        mSmallNotifDrawableTrId = notifIcon32Tr;
    }

    /**
     * get Small notification icon id in third party application
     *
     * @return notifIcon32Tr
     */
    public static int getSmallNotifDrawableTrId() {
        return mSmallNotifDrawableTrId;
    }

    /**
     * get Large notification icon id in suning ebuy
     * @return large notification icon id
     */
    public static int getLargeNotifDrawableId() {
        return mLargeNotifDrawableId;
    }

    /**
     * get Small notification icon id in suning ebuy
     * @return small notification icon id
     */
    public static int getSmallNotifDrawableId() {
        return mSmallNotifDrawableId;
    }


    /**
     * An empty cached value, including a null one, triggers another lookup, so a failed lookup
     * result of "-1" is cached but a null versionName is fetched again.
     */
    public String getHostVersionName() {
        if (TextUtils.isEmpty(mHostVersionName)) {
            mHostVersionName = getVersionCode(mContext);
        }
        return mHostVersionName;
    }

    /**
     * Despite its name, returns the host package's versionName; it returns "-1" when the package
     * name is empty or the package cannot be found.
     */
    private String getVersionCode(Context context) {
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return "-1";
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e("SuningWebView", e.getMessage());
        }
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return "-1";
    }

    /**
     * <p>清除以前的插件缓存</p>
     * <p>删除 plugins 与 dex 目录下路径中含有 libcom_suning_ebuy 的文件</p>
     */
    public void clearPluginOldCache(){
        // Only entries whose absolute path contains the fixed marker string are deleted, in both
        // the plugins and the dex directories; other files stay.
        if (mContext != null) {
            File dexDir = mContext.getDir("dex", Context.MODE_PRIVATE);
            File plugDir = mContext.getDir("plugins", Context.MODE_PRIVATE);
            if (plugDir.exists() && plugDir.isDirectory()) {
                File[] list = plugDir.listFiles();
                for (File item : list) {
                    String path = item.getAbsolutePath();
                    SuningLog.i(TAG, "--clearPluginOldCache--path-----" + path);
                    if (!TextUtils.isEmpty(path) && path.contains("libcom_suning_ebuy")) {
                        SuningLog.i(TAG, "--clearPluginOldCache--delete-1----" + path);
                        item.delete();
                    }
                }
            }
            if (dexDir.exists() && dexDir.isDirectory()) {
                File[] list = dexDir.listFiles();
                for (File item : list) {
                    String path = item.getAbsolutePath();
                    SuningLog.i(TAG, "--clearPluginOldCache-dexOutputDir-path-----" + path);
                    if (!TextUtils.isEmpty(path) && path.contains("libcom_suning_ebuy")) {
                        item.delete();
                    }
                }
            }
        }
    }

    /**
     * Defaults to copying the plugin's native libraries as well.
     */
    public DLPluginPackage loadApk(String dexPath) {
        return loadApk(dexPath, true);
    }
    /**
     * load a plugin in the apk file 加载apk并且获取插件对应的包
     * @param dexPath the plugin path
     */
    public synchronized DLPluginPackage loadApk(String dexPath, boolean hasSoLib) {
        // when loadApk is called by user, we're in plugin container.
        mFrom = START_FROM_APK;
        // try to parse the apk
        PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(dexPath, PackageManager.GET_ACTIVITIES |
                PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        // getPackageArchiveInfo returns null for a missing or unparseable file; load mode has
        // already been switched to APK mode even in that case.
        if (packageInfo == null) {
            return null;
        }

        // When the package is already cached, this returns the cached entry without rebuilding it.
        DLPluginPackage pkg = preparePluginEnv(packageInfo, dexPath);
        // the plugin holds the so which needs to load at startup
        if (hasSoLib) {
            // Runs on every call, including when the package was already cached, so native
            // libraries are copied into the native library directory again.
            copySoLib(dexPath);
        }
        return pkg;
    }

    /**
     * Builds the class loader, asset manager and resources for a new package, caches them, then
     * registers its activity and service names; it does nothing to an already cached package, even
     * when dexPath differs.
     */
    private DLPluginPackage preparePluginEnv(PackageInfo packageInfo, String dexPath) {
        String packageName = packageInfo.packageName;
        DLPluginPackage pluginPakage = mPackagesHolder.get(packageName);
        // A second load of the same package name keeps the first class loader, so updating a
        // plugin requires removePluginPackage first.
        if (pluginPakage == null) {// 只有不存在apk包时，再存入内存中
            SuningLog.d(TAG,"load apk ,pluginPackage is null,continue loading");
            // create class loader
            DexClassLoader dexClassLoader = createDexClassLoader(dexPath);
            // create asset manager
            AssetManager am = createAssetManager(dexPath);
            // create resources
            Resources resources = createResources(am);
            // create pluginPackage
            pluginPakage = new DLPluginPackage(packageName, dexPath, dexClassLoader, am, resources, packageInfo);
            // The package is cached before its components are registered, so a later lookup finds
            // it even if registration adds no names.
            mPackagesHolder.put(packageName, pluginPakage);

            // put activity into list
            String name;
            // A plugin that declares no activities has a null array here, which gives a count of
            // zero.
            int count = pluginPakage.packageInfo.activities == null ? 0 : pluginPakage.packageInfo.activities.length;// activity
            for (int i = 0; i < count; i++) {
                name = pluginPakage.packageInfo.activities[i].name;
                // register transparent bg activity
                Bundle metaData = pluginPakage.packageInfo.activities[i].metaData;

                if (metaData != null) {
                    // An activity is treated as transparent only when its meta-data key
                    // "transparent" has the string value "transparent"; other values are ignored.
                    if ("transparent".equals(metaData.getString("transparent"))) {
                        transparentBgActivityList.add(name);
                    }
                }

                // Standard and singleInstance launch modes go to neither list, so such activities
                // fall through to the base-class check at launch time.
                int launchMode = pluginPakage.packageInfo.activities[i].launchMode;// 注册SingleTask
                if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    singleTaskList.add(name);
                } else if (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                    singleTopList.add(name);
                }
            }

            // service
            if (pluginPakage.packageInfo.services != null) {
                count = pluginPakage.packageInfo.services.length;
                for (int i = 0; i < count; i++) {
                    name = pluginPakage.packageInfo.services[i].name;
                    String processName = pluginPakage.packageInfo.services[i].processName;
                    SuningLog.d("Danny", "-loadApk--processName--:" + processName);
                    // Any non-empty process name marks the service as remote, whatever that name
                    // is.
                    if (!TextUtils.isEmpty(processName)) {
                        remoteServiceList.add(name);
                    }
                }
            }
        }
        // May be a cached package built from an earlier dexPath.
        return pluginPakage;
    }

    /**
     * 移除缓存，即在更新插件时更新缓存,
     * @param dexPath the plugin path
     */
    public void removePluginPackage(String dexPath) {
        // Only the cache entry is dropped, so the next loadApk for this package rebuilds its class
        // loader and resources; the name lists keep their entries.
        PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(dexPath,
                PackageManager.GET_ACTIVITIES);
        if (null != packageInfo) {
            String packageName = packageInfo.packageName;
            if(packageName != null && mPackagesHolder.containsKey(packageName)) {
                mPackagesHolder.remove(packageName);
            }
        }
    }

    /**
     * Returns 0 when the file cannot be parsed, so callers cannot tell a missing file from a
     * plugin that declares version code 0.
     */
    public int getPackageVersionCode(String dexPath){
        PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(dexPath,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            return 0;
        }
        return packageInfo.versionCode;
    }

    /**
     * <p>getAPKOutDexFileName</p>
     * <pre>
     * suning.img_yunxinm__4.0.10_1__101.apk
     * 输出/data/user/0/com.mivaro.msop/app_dex/suning.img_yunxinm__4.0.10_1__101.dex
     * </pre>
     * <p>绝对路径就是dex目录+"/"+apk文件名（不含apk后缀）+"dex"</p>
     *
     * @return the output dex file path, or null if dexPath is null
     */
    private String getAPKOutDexFileName(String dexPath) {
        // Example: "/d/plugins/a_1.apk" gives a last slash at index 10 and "apk" at index 16, so
        // the substring is "/a_1." and the result is the dex directory path plus "/a_1.dex".
        if (null == dexPath) {
            return null;
        }

        int apkSuffixIndex = 0;
        int apkNameStartIndex = dexPath.lastIndexOf("/");

        String apkDixFileName = null;
        if (dexPath.endsWith("apk")) {
            apkSuffixIndex = dexPath.lastIndexOf("apk");
        } else if (dexPath.endsWith("APK")) {
            apkSuffixIndex = dexPath.lastIndexOf("APK");
        }

        // The slash is kept in the substring, which is why no separator is added when joining with
        // the directory path.
        if (apkSuffixIndex > 0) {
            // 从最后一个"/"起截取到apk后缀之前
            apkDixFileName = dexPath.substring(apkNameStartIndex, apkSuffixIndex);
        }

        File dexOutputDir = mContext.getDir("dex", Context.MODE_PRIVATE);
        final String dexOutputPath = dexOutputDir.getAbsolutePath();

        // getDir creates the "dex" directory if it does not exist yet.
        return dexOutputPath + apkDixFileName + "dex";
    }

    /**
     * create class loader from plugin source dir
     *
     * @param dexPath the plugin path
     * @return The plugin's classloader
     */
    private DexClassLoader createDexClassLoader(String dexPath) {
        // Deletes the optimized dex output left from an earlier load of a file with the same name
        // before the loader is built, so the new loader starts from the current APK.
        String apkOutDexFileFullName = getAPKOutDexFileName(dexPath);

        SuningLog.i(TAG,"---createDexClassLoader--apkOutDexFileFullName-:"+apkOutDexFileFullName);
        if (null != apkOutDexFileFullName) {
            File clearFile = new File(apkOutDexFileFullName);
            // The result of delete is only logged; a failed delete does not stop the loader from
            // being created.
            if (clearFile.exists()){
                boolean bSucc = clearFile.delete();
                SuningLog.i(TAG,"---createDexClassLoader-dexFile.delete:-succ:"+bSucc);
            }
        }

        Context context = this.mContext;

        // Hands the plugin path, the native library directory and the host's class loader to
        // DLClassLoader, which returns the loader cached in the plugin package.
        return DLClassLoader.getClassLoader(dexPath, context, mNativeLibDir, context.getClassLoader());
    }

    /**
     * create asset manager from plugin source dir
     *
     * @param dexPath the plugin path
     * @return The plugin's assetManager
     */
    private AssetManager createAssetManager(String dexPath) {
        // The platform offers no public way to add an asset path to an AssetManager, so a new
        // instance is created and addAssetPath is called through reflection with the plugin file.
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            // Any reflection failure is logged and makes the method return null.
            Method method = assetManager.getClass().getMethod("addAssetPath", String.class);
            method.invoke(assetManager, dexPath);
            return assetManager;
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 获取插件包数据，包括classLoader, AssetManager, Resources, PackageInfo等等插件所需要的.
     * @param packageName apk包名
     * @return 插件包数据
     */
    public DLPluginPackage getPackage(String packageName) {
        // Returns null for a package that has not been loaded or has been removed.
        return mPackagesHolder.get(packageName);
    }

    /**
     * create resources from the plugin assetManager
     *
     * @param am the plugin assetManager
     * @return The plugin's resources
     */
    private Resources createResources(AssetManager am) {
        // Uses the host's display metrics and configuration, so plugin resources resolve density,
        // locale and orientation qualifiers the same way the host does.
        Resources superRes = this.mContext.getResources();
        return new Resources(am, superRes.getDisplayMetrics(), superRes.getConfiguration());
    }

    /**
     * start plugin dlActivity
     *
     * @param context
     * @param dlIntent
     * @return start result code
     */
    public int startPluginActivity(Context context, DLIntent dlIntent) {
        // Launches right away with request code -1, which startActivityForResult treats as a plain
        // start.
        return startPluginActivity(context, dlIntent, false);
    }

    /**
     * start plugin dlActivity
     *
     * @param context
     * @param dlIntent
     * @return start result code
     */
    public int startPluginActivity(Context context, DLIntent dlIntent, boolean isGetIntent) {
        SuningLog.d(TAG,"-------------startPluginActivity  context: " + context);
        // With isGetIntent true, nothing is launched; the prepared intent is left in pluginIntent.
        return startPluginActivityForResult(context, dlIntent, -1, isGetIntent);
    }

    public int startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        return startPluginActivityForResult(context, dlIntent,  requestCode, false);
    }

    /**
     * start plugin dlActivity
     *
     * @param context   the app context or an activity context.
     * @param dlIntent  the target plugin dlActivity to be lunch
     * @param requestCode
     * @return 插件启动返回码;
     * START_RESULT_NO_CLASS：无找到插件类;
     * START_RESULT_TYPE_ERROR：无继承对应的基类;
     * START_RESULT_NO_PKG：空包异常;
     * START_RESULT_SUCCESS：成功返回
     */
    public int startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode, boolean isGetInent) {
        // In assets mode the plugin class is addressed directly inside the host package with no
        // proxy or package lookup; this path always reports success.
        if (mFrom == START_FROM_ASSETS) {
            dlIntent.setClassName(context, dlIntent.getPluginClass());
            // getPluginIntent relies on this branch to leave the prepared intent in pluginIntent
            // instead of starting it.
            if (isGetInent) {
                pluginIntent = dlIntent;
            } else {
                performStartActivityForResult(context, dlIntent, requestCode);
            }
            return START_RESULT_SUCCESS;
        }

        String packageName = dlIntent.getPluginPackage();// 获取插件包名
        SuningLog.d(TAG,"packageName: " + packageName);
        // A null package name throws; an empty one only misses the cache and returns
        // START_RESULT_NO_PKG.
        if (packageName == null) {
            throw new NullPointerException("disallow null packageName.");
        }

        // 通过包名，获取插件包相关
        DLPluginPackage pluginPackage = mPackagesHolder.get(packageName);
        // The plugin must have been loaded by loadApk, which fills the cache, before any of its
        // activities can start.
        if (pluginPackage == null) {
            SuningLog.d(TAG,"pluginPackage is null");
            return START_RESULT_NO_PKG;
        }

        // the plugin classname we want to launch.
        DexClassLoader classLoader = pluginPackage.classLoader;
        String className = dlIntent.getPluginClass();
        if (className == null) {
            // With no class given, the package's default activity is used.
            className = pluginPackage.getDefaultActivity();
        }

        // A manifest-style relative name is made absolute: package "com.a.b" with class ".Main"
        // becomes "com.a.b.Main".
        if( className.startsWith(".") ) {
            className = packageName + className;
        }
        SuningLog.d(TAG,"className: " + className);

        Class<?> clazz = null;
        try {
            // Loading through the plugin's own class loader is what makes classes that only exist
            // in the plugin APK resolvable.
            clazz = classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            SuningLog.d(TAG, e.getMessage());
            return START_RESULT_NO_CLASS;
        }


        // Checks run in order: transparent activities first, then a fixed set of single-task class
        // names that each have their own proxy, then any other single-task or single-top activity.
        // Only activities in none of these lists must extend the base plugin activity class,
        // otherwise START_RESULT_TYPE_ERROR is returned.
        Class<? extends Activity> activityClass;
        /**
         * 启动跳转类型对应的代理Activity类选择：
         * 透明启动由透明的配置标记得到,
         * 指定的singleTask类使用各自固定的代理类，其余按启动模式选择
         */
        if (transparentBgActivityList.contains(clazz.getName())) {
            activityClass = SuningDLProxyTransparentActivity.class; // 透明类
        } else if (singleTaskList.contains(clazz.getName())&&"com.mivaro.mobile.yunxin.activity.ChatActivity".equals(clazz.getName())) {
            activityClass = YXChatProxyFragSingleTaskActivity.class;
            // 包含在singleTaskList，又含有指定的类名
        } else if (singleTaskList.contains(clazz.getName())&&"com.mivaro.mobile.yunxin.activity.NewsListActivity".equals(clazz.getName())) {
            if(SuningLog.logEnabled) SuningLog.i("Danny","----DLPluginManager--22--:"+clazz.getName());
            activityClass = YXNewsListProxyFragSingleTaskActivity.class;
        }else if (singleTaskList.contains(clazz.getName())&&"com.mivaro.mobile.ebuy.store.stores.ui.StoreListActivity".equals(clazz.getName())) {
            if(SuningLog.logEnabled) SuningLog.i("Danny","----DLPluginManager--22--:"+clazz.getName());
            activityClass = StoreListProxyFragSingleTaskActivity.class;
        }else if (singleTaskList.contains(clazz.getName())&&"com.mivaro.epa_plugin.home_mobile_charge.HomeChargeActivity".equals(clazz.getName())) {
            if(SuningLog.logEnabled) SuningLog.i("Danny","----DLPluginManager--44--:"+clazz.getName());
            activityClass = EPAChargeProxySingleTaskActivity.class;
            // StoreDetailActivity,NearStoreDetailActivity
        }
        else if (singleTaskList.contains(clazz.getName())&&("com.mivaro.mobile.ebuy.store.detail.ui.StoreDetailActivity".equals(clazz.getName()) || "com.mivaro.mobile.ebuy.store.detail.ui.NearStoreDetailActivity".equals(clazz.getName()))) {
            if(SuningLog.logEnabled) SuningLog.i("Danny","----DLPluginManager--22--:"+clazz.getName());
            activityClass = StoreDetailProxyFragSingleTaskActivity.class;
        }
        else if (singleTaskList.contains(clazz.getName())&&"com.mivaro.mobile.ebuy.zone.home.activity.PptvVideoContentActivity".equals(clazz.getName())) {
            if(SuningLog.logEnabled) SuningLog.i("Danny","----DLPluginManager--666--:"+clazz.getName());
            activityClass = PPTVProxySingleTaskRActivity.class;
        }
        else if (singleTaskList.contains(clazz.getName())&&"com.mivaro.mobile.ebuy.store.parameter.ui.StoreProductParameterActivity".equals(clazz.getName())) {
            if(SuningLog.logEnabled) SuningLog.i("Danny","----DLPluginManager--777--:"+clazz.getName());
            activityClass = StorePrProxySingleTaskRActivity.class;
        }
        // 单独启动类
        else if (singleTaskList.contains(clazz.getName())) {
            activityClass = SuningDLProxySingleTaskActivity.class;
        } else if (singleTopList.contains(clazz.getName())) {
            activityClass = SuningDLProxySingleTopActivity.class;
        } else {
            // Transparent, single-task and single-top activities are accepted without this
            // base-class check.
            boolean isDLBaseActivity = SuningDLBaseActivity.class.isAssignableFrom(clazz);
            if (isDLBaseActivity) {
                activityClass = SuningDLProxyActivity.class;
            } else {
                return START_RESULT_TYPE_ERROR;
            }
        }

        // The proxy reads these extras to find which plugin class to create and which cached
        // package holds it; the name stored is the resolved absolute one.
        dlIntent.putExtra("extra.class", className);
        dlIntent.putExtra("extra.package", packageName);

        // The proxy component belongs to the host, so it is resolved against the application
        // context rather than the caller's context.
        dlIntent.setClass(mContext, activityClass);

        // The extras and proxy class are already set, so a caller that only asked for the intent
        // can start it later itself.
        if (isGetInent) {
            pluginIntent = dlIntent;
        } else {
            performStartActivityForResult(context, dlIntent, requestCode);
        }

        return START_RESULT_SUCCESS;
    }

    private void performStartActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        SuningLog.d(TAG,"startActivity pluginclass " + dlIntent.getPluginClass());
        SuningLog.d(TAG,"context== "+context);
        // The request code only takes effect when the context is an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(dlIntent, requestCode);
        } else {
            // A non-activity context gets a plain start, and the request code is dropped.
            context.startActivity(dlIntent);
        }
    }

    /**
     * <p>
     * 在插件名称的 .apk 后缀前追加宿主版本号得到插件的实际名称
     * changeAPKName + _+ version + .apk(apk名称后缀)
     * </p>
     *
     * @param sourceName the plugin name ending with .apk
     * @return the versioned name, or null if sourceName does not end with .apk
     */
    public String changeToVersionSuffixName(String sourceName) {
        // Only names ending with ".apk" are handled; the method returns null otherwise, which
        // soToApk then joins into its path.
        if (sourceName != null && sourceName.endsWith(".apk")) {
            // add version code after apk name
            int oldApk = sourceName.indexOf(".apk");
            String version = getHostVersionName();
            // Cuts at the first ".apk", so "plugin.apk" with host version "4.0" becomes
            // "plugin_4.0.apk".
            String newAPKName = sourceName.substring(0, oldApk) + "_" + version + ".apk";
            return newAPKName;
        }
        return null;
    }

    /**
     * 将plugin.so转换为plugin.apk
     *
     * @param context    Context
     * @param soFileName The so filename
     * @return The apk filename
     */
    public String soToApk(Context context, String soFileName) {
        // 插件名追加主程序版本号
        String pluginAddVersionName = changeToVersionSuffixName(soFileName);

        // The private path carries the host version, so upgrading the host yields a new name and
        // the plugin is copied again rather than reusing a file from an older host.
        String apkPath;
        //判断是否需要从sd卡staging
        if (!mIsLoadPluginFromSdcard) {
            apkPath = context.getDir("plugins", Context.MODE_PRIVATE) + "/" + pluginAddVersionName;
        } else {
            //local test
            apkPath = Environment.getExternalStorageDirectory() + "/suning.ebuy/plugin/" + soFileName;
        }

        SuningLog.d(TAG,"apkPath=" + apkPath);
        File apkFile = new File(apkPath);
        // An existing file is reused unchanged; it is not compared with the bundled library.
        if (!apkFile.exists()) {
            // String.replace changes every "apk" in the name, so "libplug.apk" becomes
            // "libplug.so"; the file is looked for in the "lib" folder beside the private plugins
            // directory.
            String soPath = soFileName.replace("apk", "so");
            soPath = mContext.getDir("plugins", Context.MODE_PRIVATE).getParentFile().getAbsolutePath()
                    + "/lib/" + soPath;
            SuningLog.d(TAG,"soPath=" + soPath);
            File soFile = new File(soPath);
            SuningLog.d(TAG,"so file is exist ? " + soFile.exists());

            InputStream plugin = null;
            try {
                // A missing library is logged and no file is created, but apkPath is still
                // returned.
                plugin = new FileInputStream(soFile);
                DLUtils.copy(plugin, apkFile);
            } catch (FileNotFoundException e) {
                SuningLog.e(TAG,"SOFileNotFoundException");
            } catch (IOException e) {
                SuningLog.e(TAG, "copy so to apk failed: " + e.getMessage());
                // A partial copy is deleted, so the next call sees no file and tries the copy
                // again.
                apkFile.delete();
            }
        } else {
            SuningLog.d(TAG,"apk plugin already exist");
        }
        return apkPath;
    }

    /**
     * 加载插件，并输出相关错误码
     *
     * @param context   Context
     * @param dlIntent  DLIntent
     * @param soFileName The target plugin filename
     */
    public void launchPlugin(Context context, DLIntent dlIntent, String soFileName) {
        // Copies the plugin if needed, loads it with its native libraries and launches the
        // activity; the result code is only logged and not returned.
        String apkPath = soToApk(context, soFileName);
        loadApk(apkPath);
        // If loading failed, the package is not cached and this call returns START_RESULT_NO_PKG.
        int errorcode = startPluginActivity(context, dlIntent,false);
        SuningLog.e(TAG,"launcherPlugin  errorcode: " + errorcode);
    }

    /**
     * Get plugin intent
     *
     * @param context    Context
     * @param dlIntent DLIntent
     * @param soFileName The target plugin filename
     */
    public DLIntent getLaunchPluginIntent(Context context, DLIntent dlIntent, String soFileName) {
        String apkPath = soToApk(context, soFileName);
        loadApk(apkPath);
        return getPluginIntent(context, dlIntent);
    }

    /**
     * Get plugin intent
     *
     * @param context    Context
     * @param dlIntent DLIntent
     */
    public DLIntent getPluginIntent(Context context, DLIntent dlIntent) {
        // Reset first so a failed resolution returns null instead of an intent left by an earlier
        // call.
        pluginIntent = null;
        startPluginActivity(context, dlIntent, true);
        return pluginIntent;
    }

    // -------------------------service---------------------------------------
    public int startPluginService(final Context context, final DLIntent dlIntent) {
        // Assets mode starts the plugin service class directly inside the host package with no
        // proxy.
        if (mFrom == START_FROM_ASSETS) {
            dlIntent.setClassName(context, dlIntent.getPluginClass());
            context.startService(dlIntent);
            return START_RESULT_SUCCESS;
        }

        // The callback runs before fetchProxyServiceClass returns, so the service is started and
        // mResult is set before the return below.
        fetchProxyServiceClass(dlIntent, new OnFetchProxyServiceClass() {
            @Override
            public void onFetch(int result, Class<? extends Service> proxyServiceClass) {
                if (DLPluginManager.START_RESULT_SUCCESS == result) {
                    dlIntent.setClass(context, proxyServiceClass);
                    context.startService(dlIntent);
                }
                DLPluginManager.this.mResult = result;
            }
        });

        // Holds the code that the callback set during this call.
        return mResult;
    }

    public int stopPluginService(final Context context, final DLIntent dlIntent) {
        if (mFrom == START_FROM_ASSETS) {
            dlIntent.setClassName(context, dlIntent.getPluginClass());
            context.stopService(dlIntent);
            return START_RESULT_SUCCESS;
        }

        fetchProxyServiceClass(dlIntent, new OnFetchProxyServiceClass() {
            @Override
            public void onFetch(int result, Class<? extends Service> proxyServiceClass) {
                if (DLPluginManager.START_RESULT_SUCCESS == result) {
                    dlIntent.setClass(context, proxyServiceClass);
                    context.stopService(dlIntent);
                }

                DLPluginManager.this.mResult = result;
            }
        });

        return mResult;
    }

    public int bindPluginService(final Context context, final DLIntent dlIntent, final ServiceConnection conn, final int flags) {
        if (mFrom == START_FROM_ASSETS) {
            dlIntent.setClassName(context, dlIntent.getPluginClass());
            context.bindService(dlIntent, conn, flags);
            return START_RESULT_SUCCESS;
        }

        fetchProxyServiceClass(dlIntent, new OnFetchProxyServiceClass() {
            @Override
            public void onFetch(int result, Class<? extends Service> proxyServiceClass) {
                if (DLPluginManager.START_RESULT_SUCCESS == result) {
                    dlIntent.setClass(context, proxyServiceClass);
                    context.bindService(dlIntent, conn, flags);
                }
                DLPluginManager.this.mResult = result;
            }
        });

        return mResult;
    }

    public int unBindPluginService(final Context context, final DLIntent dlIntent, final ServiceConnection conn) {
        if (mFrom == START_FROM_ASSETS) {
            // Assets mode unbinds by connection alone; the intent is not used.
            context.unbindService(conn);
            return START_RESULT_SUCCESS;
        }

        fetchProxyServiceClass(dlIntent, new OnFetchProxyServiceClass() {
            @Override
            public void onFetch(int result, Class<? extends Service> proxyServiceClass) {
                if (DLPluginManager.START_RESULT_SUCCESS == result) {
                    context.unbindService(conn);
                }
                DLPluginManager.this.mResult = result;
            }
        });

        return mResult;
    }

    /**
     * Every path either throws on an empty package name or calls the callback exactly once before
     * returning.
     */
    private void fetchProxyServiceClass(DLIntent dlIntent, OnFetchProxyServiceClass fetchProxyServiceClass) {
        String packageName = dlIntent.getPluginPackage();
        if (TextUtils.isEmpty(packageName))
            throw new NullPointerException("disallow null packageName.");
        
        DLPluginPackage pluginPackage = mPackagesHolder.get(packageName);
        if (pluginPackage == null) {
            fetchProxyServiceClass.onFetch(START_RESULT_NO_PKG, null);
            return;
        }

        String className = dlIntent.getPluginClass();
        Class<?> clazz = null;
        // Returns null when the class is missing, which maps to START_RESULT_NO_CLASS.
        clazz = loadPluginClass(pluginPackage.classLoader, className);

        if (clazz == null) {
            fetchProxyServiceClass.onFetch(START_RESULT_NO_CLASS, null);
            return;
        }

        // A null proxy means the class matched none of the service rules and maps to
        // START_RESULT_TYPE_ERROR.
        Class<? extends Service> proxyServiceClass = getProxyServiceClass(clazz);
        if (proxyServiceClass == null) {
            fetchProxyServiceClass.onFetch(START_RESULT_TYPE_ERROR, null);
            return;
        }

        // Unlike the activity path, the class name is not made absolute, so the service proxy gets
        // it exactly as the intent carried it.
        dlIntent.putExtra("extra.class", className);
        dlIntent.putExtra("extra.package", packageName);

        fetchProxyServiceClass.onFetch(START_RESULT_SUCCESS, proxyServiceClass);
    }

    /**
     * Rules are checked in order and the first match wins: a class whose text contains "pushapi",
     * then a remote service of the base type, then one fixed service name, then any other service
     * of the base type.
     */
    private Class<? extends Service> getProxyServiceClass(Class<?> clazz) {
        Class<? extends Service> proxyServiceClass = null;
        SuningLog.e("yjw","--------clazz.toString()------------"+clazz.toString());
        // Class.toString returns "class " or "interface " followed by the full name, so this
        // matches "pushapi" anywhere in the package or class name, whether or not the class
        // extends the base service type.
        if (clazz.toString().contains("pushapi")) {
            SuningLog.e("yjw","--------SuningDLDaoDaoProxyService------------");
            proxyServiceClass = SuningDLDaoDaoProxyService.class;
        } else if (SuningDLBaseService.class.isAssignableFrom(clazz)
                && remoteServiceList.contains(clazz.getName())) {
            proxyServiceClass = PluginHullService.class;
        } else if (SuningDLBaseService.class.isAssignableFrom(clazz)
                && "com.mivaro.mobile.yunxin.service.FunctionChannelService".equals(clazz.getName())) {
            SuningLog.e("yjw","--------SuningDLBaseService------------");
            proxyServiceClass = SuningDLYXFunProxyService.class;
        } else if (SuningDLBaseService.class.isAssignableFrom(clazz)) {
            SuningLog.e("yjw","--------SuningDLBaseService------------");
            proxyServiceClass = SuningDLProxyService.class;
        }
        return proxyServiceClass;
    }

    private Class<?> loadPluginClass(ClassLoader classLoader, String className) {
        Class<?> clazz = null;
        try {
            // Passing true runs the class's static initializers on load; a missing class is logged
            // and yields null.
            clazz = Class.forName(className, true, classLoader);
        } catch (ClassNotFoundException e) {
            SuningLog.d(TAG, e.getMessage());
        }
        return clazz;
    }

    private void copySoLib(String apkPath) {
        // Copies native binaries from the APK into the private native library directory that the
        // class loaders were given.
        NativeLibraryHelper.copyNativeBinariesLI(new File(apkPath), new File(mNativeLibDir));
    }

}
