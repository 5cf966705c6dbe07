/*
 * Background IntentService that preloads two plugin packages and then starts a chat service class
 * inside a plugin. onHandleIntent runs on the worker thread and calls plugin, which can clear old
 * plugin cache based on an intent extra. plugin then loads each library name through loadPlugin,
 * which maps the name to an APK via getPluginApk. startService then launches the plugin service
 * class through DLPluginManager. Like the other patched methods, each method returns early when
 * PatchProxy reports isSupported.
 */
package com.mivaro.mobile.supperguide.base.splash.service;

import android.app.IntentService;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class PreLoadPluginService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = PreLoadPluginService.class.getSimpleName();
    /**
     * intent 中用于标记是否清除插件的旧缓存文件
     */
    private boolean mClearPluginOldCache = false;

    public PreLoadPluginService() {
        // Names the worker thread that runs onHandleIntent.
        super("InitialService");
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25110, new Class[0], void.class).isSupported) {
            return;
        }
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(startId)}, this, changeQuickRedirect, false, 25111,
                new Class[]{Intent.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onStart(intent, startId);
        SuningLog.i(this, "start PluginService Service");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25112, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        SuningLog.i(this, "destroy Service");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 25113, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        SuningLog.i(this, "onHandleIntent() PluginService Service");
        // Loading runs first and the plugin service is started afterwards, both on the same worker
        // thread.
        plugin(intent);
        startService();
    }

    private void plugin(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 25114, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        if (intent != null) {
           // A missing extra defaults to false, so old cache is cleared only when the sender sets
           // clearPluginOldCache to true.
           mClearPluginOldCache = intent.getBooleanExtra("clearPluginOldCache", false);
        }
        SuningLog.i(this, "plugin() mClearPluginOldCache: " + mClearPluginOldCache);
        if (mClearPluginOldCache) {
            // This runs before the loads below, so the clear happens ahead of loading the two
            // APKs.
            DLPluginManager.getInstance(getApplicationContext()).clearPluginOldCache();
        }
        loadPlugin("libcom_suning_store_wallet.apk");
        loadPlugin("libcom_suning_store_yunxin.apk");
    }

    private void startService(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25115, new Class[0], void.class).isSupported) {
            return;
        }
        SuningLog.d(this,"startService start ");
        DLPluginManager pluginManager = DLPluginManager.getInstance(getApplicationContext());
        DLIntent dlIntent = new DLIntent();
        // The target service is named only by plugin package and class strings.
        dlIntent.setPluginPackage("com.mivaro.mobile.yunxin");
        dlIntent.setPluginClass("com.mivaro.mobile.yunxin.service.ChatService");
        pluginManager.startPluginService(getApplicationContext(),dlIntent);
        SuningLog.d(this,"startService end ");
    }

    private String getPluginApk(String soName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{soName}, this, changeQuickRedirect, false, 25116,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DLPluginManager pluginManager = DLPluginManager.getInstance(this);
        // soToApk turns the library file name into the APK value that loadApk receives.
        return pluginManager.soToApk(this, soName);
    }

    public void loadPlugin(String soName) {
        if (PatchProxy.proxy(new Object[]{soName}, this, changeQuickRedirect, false, 25117, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        DLPluginManager pluginManager = DLPluginManager.getInstance(this);
        // This method is public and called once per library name. The APK value comes from
        // getPluginApk, so a patched getPluginApk changes what gets loaded.
        pluginManager.loadApk(getPluginApk(soName));
    }
}
