/*
 * Keeps one process-wide binding to a DMSDP local app service and relays device status and
 * parameter changes to it. init checks that the calling app is the foreground process and then
 * creates the singleton, whose constructor starts the bind. When the connection arrives, the
 * binder becomes an IDmsdpLocalService proxy and the SurfaceCallbackManager is registered with it
 * under the app's package name and app id. The static change methods reach the proxy through the
 * singleton's ThirdInterface. release unbinds, empties the callback manager and drops the
 * singleton; a disconnect also calls it, so init must run again before anything is forwarded.
 */
package com.huawei.dmsdpsdk.localapp;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public class HwDmsdpService {
    private static final String TAG = "HwDmsdpService";
    /**
     * Volatile so that the double-checked locking in init and release sees a fully built instance
     * or null.
     */
    private static volatile HwDmsdpService sInstance;
    /**
     * Stays null until getAppInfo finds the app id in meta-data, and keeps an earlier value if a
     * later lookup fails.
     */
    private String mAppId = null;
    private Context mContext;
    private IDmsdpLocalService mDmsdpService;
    private String mPackageName = "";
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public final void onServiceConnected(ComponentName name, IBinder service) {
            HwDmsdpService.this.mDmsdpService = IDmsdpLocalService.Stub.asInterface(service);
            try {
                AppInfo appInfo = HwDmsdpService.this.getAppInfo(HwDmsdpService.this.mContext);
                if (appInfo != null) {
                    // getAppInfo returns null only for a null context, so the log after this
                    // branch runs only when mContext has already been cleared by unBindService.
                    HwDmsdpService.this.mDmsdpService.addSurfaceCallback(appInfo.packageName, appInfo.appId, "1.0.0", HwDmsdpService.this.mSurfaceCallbackManager);
                    Log.i(HwDmsdpService.TAG, "onServiceConnected addSurfaceCallback:" + String.valueOf(HwDmsdpService.sInstance));
                    return;
                }
                Log.i(HwDmsdpService.TAG, "onServiceConnected context is null, addSurfaceCallback:" + String.valueOf(HwDmsdpService.sInstance));
            } catch (RemoteException e) {
                Log.e(HwDmsdpService.TAG, "onServiceConnected: " + e.getCause());
            }
        }

        public final void onServiceDisconnected(ComponentName name) {
            Log.i(HwDmsdpService.TAG, "onServiceDisconnected called");
            try {
                // The finally block makes release run even when clearing the callbacks throws, so
                // the stale singleton is always dropped and the next init binds afresh.
                HwDmsdpService.this.mDmsdpService.clearSurfaceCallback();
            } catch (RemoteException e) {
                Log.e(HwDmsdpService.TAG, "onServiceDisconnected: " + e.getCause());
            } finally {
                HwDmsdpService.release();
            }
        }
    };
    private SurfaceCallbackManager mSurfaceCallbackManager;
    /**
     * Until onServiceConnected sets mDmsdpService, both methods find it null and drop the event
     * without logging.
     */
    private ThirdInterface mThirdInterface = new ThirdInterface() {
        public final void onDeviceStatusChange(String mDeviceId, int mDeviceStatus) {
            if (HwDmsdpService.this.mDmsdpService != null) {
                try {
                    HwDmsdpService.this.mDmsdpService.notifyDeviceStatusChange(mDeviceId, mDeviceStatus);
                } catch (RemoteException e) {
                    Log.e(HwDmsdpService.TAG, "onDeviceStatusChange: " + e.getCause());
                }
            }
        }

        public final void onDevicesParamChange(String deviceId, String paramKey, int paramValue) {
            if (HwDmsdpService.this.mDmsdpService != null) {
                try {
                    HwDmsdpService.this.mDmsdpService.notifyDevicesParamChange(deviceId, paramKey, paramValue);
                } catch (RemoteException e) {
                    Log.e(HwDmsdpService.TAG, "onDevicesParamChange: " + e.getCause());
                }
            }
        }
    };

    private HwDmsdpService(Context context, DmsdpCallback callback) {
        this.mContext = context;
        this.mSurfaceCallbackManager = new SurfaceCallbackManager(callback);
        Log.i(TAG, "bindService");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.dmsdp", "com.huawei.dmsdp.DMSDPLocalAppService"));
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it is not running; the
        // proxy arrives later through mServiceConnection, not during this call.
        this.mContext.bindService(intent, this.mServiceConnection, 1);
    }

    private static Optional<ThirdInterface> getThirdInterface() {
        // Reads the volatile field once, so a concurrent release cannot null it between the check
        // and the use.
        HwDmsdpService instance = sInstance;
        if (instance == null) {
            return Optional.empty();
        }
        return Optional.of(instance.mThirdInterface);
    }

    /**
     * Running this while not in the foreground, or with a null context, also releases any existing
     * binding, not only the new request. For example, package "a.b" with a foreground process
     * whose first package is "c.d" gives isOnTop false, and release runs.
     */
    public static void init(Context context, DmsdpCallback callback) {
        boolean isOnTop = false;
        if (context == null) {
            Log.e(TAG, "context is null.");
        } else {
            String packageName = context.getPackageName();
            if (packageName != null) {
                // Find the package of the process currently in the foreground
                String topPackageName = null;
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                        ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo info = iterator.next();
                        // 100 is the foreground importance level
                        if (info.importance == 100) {
                            // Only the first package of the first foreground process is compared,
                            // so an app sharing that process under a later package name fails the
                            // check.
                            topPackageName = info.pkgList[0];
                            break;
                        }
                    }
                }
                // When no foreground process is found, topPackageName stays null and equals
                // returns false.
                isOnTop = packageName.equals(topPackageName);
            } else {
                Log.e(TAG, "calling AppName is null.");
            }
        }
        if (!isOnTop) {
            Log.e(TAG, "callingApp is not on top.");
            release();
            return;
        }
        // Once an instance exists, later calls keep the first context and callback and ignore the
        // new ones.
        if (sInstance == null) {
            synchronized (HwDmsdpService.class) {
                if (sInstance == null) {
                    sInstance = new HwDmsdpService(context, callback);
                }
            }
        }
    }

    public static void onDeviceStatusChange(String mDeviceId, int mDeviceStatus) {
        Optional<ThirdInterface> thirdInterface = getThirdInterface();
        if (!thirdInterface.isPresent()) {
            Log.e(TAG, "sInstance is null.");
            return;
        }
        // The presence check above keeps this Optional non-empty.
        thirdInterface.get().onDeviceStatusChange(mDeviceId, mDeviceStatus);
    }

    public static void onDevicesParamChange(String devId, String key, int value) {
        Optional<ThirdInterface> thirdInterface = getThirdInterface();
        if (!thirdInterface.isPresent()) {
            Log.e(TAG, "sInstance is null.");
            return;
        }
        // Like onDeviceStatusChange, this does nothing besides logging when no instance exists.
        thirdInterface.get().onDevicesParamChange(devId, key, value);
    }

    public static void release() {
        if (sInstance != null) {
            synchronized (HwDmsdpService.class) {
                if (sInstance != null) {
                    // Unbinds before clearing sInstance, inside the lock, so no second release can
                    // unbind the same connection.
                    sInstance.unBindService();
                    sInstance = null;
                }
            }
        }
    }

    /**
     * For a non-null context this always returns an AppInfo. Its app id is null when the package
     * is not found, has no meta-data, or lacks the key.
     */
    protected final AppInfo getAppInfo(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo applicationInfo;
        this.mPackageName = context.getPackageName();
        try {
            if (context.getPackageManager() != null) {
                // Without GET_META_DATA, metaData stays null.
                applicationInfo = context.getPackageManager().getApplicationInfo(this.mPackageName, PackageManager.GET_META_DATA);
                if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                    // Bundle.getString yields null when the key is missing or its value is not a
                    // String.
                    this.mAppId = applicationInfo.metaData.getString("com.huawei.hms.client.appid");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getPackageInfoEntry: NameNotFoundException");
        }
        return new AppInfo(this.mPackageName, this.mAppId);
    }

    private void unBindService() {
        Log.i(TAG, "unBindService");
        // The service is unbound before the context is dropped, because unbindService needs that
        // context.
        this.mContext.unbindService(this.mServiceConnection);
        this.mContext = null;
        SurfaceCallbackManager surfaceCallbackManager = this.mSurfaceCallbackManager;
        surfaceCallbackManager.mCallback = null;
        surfaceCallbackManager.mSurfaces.clear();
        // After this the manager holds no callback and no surface collection, so this instance
        // must not be used again; init builds a new one.
        surfaceCallbackManager.mSurfaces = null;
    }
}
