/*
 * Process-wide static settings for the SDK: environment name, location strings, log directory,
 * device id and the registered AppInfo objects. registerAppInfo stores each AppInfo under its
 * appId and makes that id current. Most per-app getters then look up the AppInfo for the current
 * appid and return null, or false, when no id is set or nothing is registered under it. setAppId
 * can point appid at an id that has no AppInfo, and then those getters all return null. getUuid
 * resolves a device id through memory, then shared preferences, then the telephony device id, and
 * finally a random UUID, and saves the result.
 */
package com.mivaro.oneplayer.commonutils.localconfig;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.DefaultConstants;
import com.mivaro.oneplayer.utils.PackageUtils;
import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class GlobalConfig {

    private static String latitude;
    private static String longitude;
    private static String accuracy;
    /**
     * Keyed by appId; registering a second AppInfo with the same id replaces the first.
     */
    private static HashMap<String, AppInfo> appInfoHashMap = new HashMap<>();
    /**
     * Read by isSit, isPrd, isXgPre and isXzPre; any other value, or null, makes all four return
     * false.
     */
    private static String env = DefaultConstants.DEF_ENVIRONMENT;

    /**
     * The id that was registered or set most recently; every per-app getter reads the AppInfo
     * stored under this id.
     */
    private static String appid;
    /**
     * Written only by setUuid; getUuid declares a local variable of the same name and never stores
     * its result here.
     */
    private static String uuid;
    private static String logDir;
    private static String previousID;

    public static String getAppid() {
        return appid;
    }

    /**
     * 查看Appid是否注册过
     *
     * @param appid appid
     * @return 注册过返回true 反之false
     */
    public static boolean isAppRegistered(String appid) {
        if (TextUtils.isEmpty(appid)) {
            return false;
        } else {
            // Registration is judged by the map alone, independent of which id is current.
            return null != appInfoHashMap.get(appid) ? true : false;
        }
    }

    /**
     * 注册
     */
    public static void registerAppInfo(AppInfo appInfo) {
        // An AppInfo that is null or has an empty id is ignored and leaves the current appid
        // unchanged.
        if (null != appInfo && !TextUtils.isEmpty(appInfo.getAppId())) {
            appid = appInfo.getAppId();
            appInfoHashMap.put(appInfo.getAppId(), appInfo);
        }
    }

    public static boolean isSit() {
        return "sit".equals(env);
    }

    public static boolean isPrd() {
        return "prd".equals(env);
    }

    public static boolean isXgPre() {
        return "xg".equals(env);
    }

    public static boolean isXzPre() {
        return "xz".equals(env);
    }

    public static void setEnvironment(String ev) {
        env = ev;
    }

    /**
     * The context is not used; returns the value from setLogDir, which is null until that is
     * called.
     */
    public static String getLogDir(Context context) {
        return logDir;
    }

    public static void setLogDir(String dir) {
        logDir = dir;
    }

    /**
     * Returns false when no id is current or no AppInfo is stored for it.
     */
    public static boolean isAdPreloadEnable() {
        if (!TextUtils.isEmpty(appid)) {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                LogUtils.error("appInfo: isAdPreloadEnable: " + appInfo.isAdPreloadEnable());
                return appInfo.isAdPreloadEnable();
            }
        }
        return false;
    }

    public static ArrayList<String> getScenes() {
        if (!TextUtils.isEmpty(appid)) {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                LogUtils.error("appInfo: getScenes: " + (appInfo.getScenes() == null ? 0 : appInfo.getScenes().size()));
                return appInfo.getScenes();
            }
        }
        return null;
    }

    public static String getCdnJumpType() {
        if (!TextUtils.isEmpty(appid)) {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                LogUtils.error("appInfo: getCdnJumpType: " + appInfo.getCdnJumpType());
                return appInfo.getCdnJumpType();
            }
        }
        return null;
    }

    public static String getTerminalCategory() {
        if (!TextUtils.isEmpty(appid)) {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                LogUtils.error("appInfo: getTerminalCategory: " + appInfo.getTerminalCategory());
                return appInfo.getTerminalCategory();
            }
        }
        return null;
    }

    /**
     * Works on the given appid, not the current one, and does nothing for ids that are not
     * registered. With an existing list the scenes are appended, so repeating a call duplicates
     * entries; without one, the caller's list itself is stored.
     */
    public static void setScenes(String appid, ArrayList<String> scenes) {
        if (!TextUtils.isEmpty(appid)) {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                if (null != appInfo.getScenes()) {
                    appInfo.getScenes().addAll(scenes);
                } else {
                    appInfo.setScenes(scenes);
                }
            }
        }
    }

    public static String getAppVer() {
        if (TextUtils.isEmpty(appid)) {
            return null;
        } else {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                LogUtils.error("appInfo: getAppVerName: " + appInfo.getAppVerName());
                return appInfo.getAppVerName();
            } else {
                return null;
            }
        }
    }

    public static String getAppPlt() {
        if (TextUtils.isEmpty(appid)) {
            return null;
        } else {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                return appInfo.getAppPlt();
            } else {
                return null;
            }
        }
    }

    public static void setAppId(String appid) {
        GlobalConfig.appid = appid;
    }

    /**
     * Example: on a first run without phone-state permission the preference is empty, so a random
     * UUID is created, saved under PREF_DEVICE_ID and returned; later calls return that saved
     * value at the preference step.
     */
    public static String getUuid(Context context) {

        // Only hits after setUuid has been called, since this method never assigns the field.
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        String uuid = PreferencesUtils.getPreferences(context).getString("PREF_DEVICE_ID", "");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        // The device id is read only when the permission is held; any exception is logged and the
        // code falls through to the random UUID.
        if (PackageUtils.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                uuid = tm.getDeviceId();
            } catch (Exception e) {
                LogUtils.error("getUuid:: " + e);
            }
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }

        // Persisting the id keeps later calls, and later runs, on the same value instead of a new
        // random one.
        PreferencesUtils.getEditor(context).putString("PREF_DEVICE_ID", uuid).commit();

        return uuid;
    }

    public static void setUuid(String uuid) {
        GlobalConfig.uuid = uuid;
    }


    /**
     * Returns the registered appVerCode; the context argument is not used.
     */
    public static String getAppCode(Context context) {
        if (TextUtils.isEmpty(appid)) {
            return null;
        } else {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                LogUtils.error("appInfo: getAppVerCode: " + appInfo.getAppVerCode());
                return appInfo.getAppVerCode();
            } else {
                return null;
            }
        }
    }
    public static String getChannel(Context context) {
        if (TextUtils.isEmpty(appid)) {
            return null;
        } else {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                LogUtils.error("appInfo: getChannel: " + appInfo.getChannel());
                return appInfo.getChannel();
            } else {
                return null;
            }
        }
    }

    public static String getAdPlatform(Context context) {
        if (TextUtils.isEmpty(appid)) {
            return null;
        } else {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                LogUtils.error("appInfo: getAdPlatfrom: " + appInfo.getAdPlatfrom());
                return appInfo.getAdPlatfrom();
            } else {
                return null;
            }
        }
    }

    public static String getPlatform(Context context) {
        if (TextUtils.isEmpty(appid)) {
            return null;
        } else {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                LogUtils.error("appInfo: getPlatform: " + appInfo.getPlatform());
                return appInfo.getPlatform();
            } else {
                return null;
            }
        }
    }

    public static String getMipChannel() {
        if (TextUtils.isEmpty(appid)) {
            return null;
        } else {
            AppInfo appInfo = appInfoHashMap.get(appid);
            if (null != appInfo) {
                LogUtils.error("appInfo: getMipChannel: " + appInfo.getMipChannel());
                return appInfo.getMipChannel();
            } else {
                return null;
            }
        }
    }

    /**
     * The location getters ignore their context and simply return the strings given to the
     * matching setters, which are null until then.
     */
    public static String getLatitude(Context context) {
        return latitude;
    }

    public static void setLatitude(String latitude) {
        GlobalConfig.latitude = latitude;
    }

    public static String getLongitude(Context context) {
        return longitude;
    }

    public static void setLongitude(String longitude) {
        GlobalConfig.longitude = longitude;
    }

    public static String getAccuracy(Context context) {
        return accuracy;
    }

    public static void setAccuracy(String accuracy) {
        GlobalConfig.accuracy = accuracy;
    }

    /**
     * Plain holder with no logic; null until setPreviousID is called.
     */
    public static String getPreviousID() {
        return previousID;
    }

    public static void setPreviousID(String previousID) {
        GlobalConfig.previousID = previousID;
    }

    /**
     * Starts true and changes only through setPlayNewVideo.
     */
    private static boolean playNewVideo = true;

    public static void setPlayNewVideo(boolean playNewVideo) {
        GlobalConfig.playNewVideo = playNewVideo;
    }

    public static boolean isPlayNewVideo() {
        return playNewVideo;
    }

}
