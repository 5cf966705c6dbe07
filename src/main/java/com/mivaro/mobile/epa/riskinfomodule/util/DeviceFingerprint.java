/*
 * Holds one device-fingerprint handle for the process. The first getInstance(version) call records
 * the version through DeviceInfo2.setPhoneModel and initializes DeviceFp with the application,
 * that version and an environment mapped from Environment_Config.mNetType. getToken then reads the
 * fingerprint token from the stored handle. The version passed to later getInstance calls is
 * ignored, because the instance already exists.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.fpinterface.DeviceFp;
import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

/**
 * @Description: 设备指纹
 */

public class DeviceFingerprint {

    public static ChangeQuickRedirect changeQuickRedirect;

    private FpListener listener;

    private DeviceFpInter fpInter;

    private static DeviceFingerprint instance = null;

    private DeviceFingerprint(String version) {
        DeviceInfo2.setPhoneModel(version);
        initFp(version);
    }

    /**
     * Only the first call's version reaches the constructor; the lock and the second null check
     * keep concurrent first calls from initializing DeviceFp twice.
     */
    public static DeviceFingerprint getInstance(String version) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 16904, new Class[]{String.class}, DeviceFingerprint.class);
        if (result.isSupported) {
            return (DeviceFingerprint) result.result;
        } else {
            if (instance == null) {
                synchronized (DeviceFingerprint.class) {
                    if (instance == null) {
                        instance = new DeviceFingerprint(version);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * function : 初始化设备指纹
     */
    private void initFp(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 16905, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            LogUtils.d("initFp", "begin");
            // The returned handle is kept in fpInter, which is the only source getToken reads
            // from.
            fpInter = DeviceFp.init(EpaKitsApplication.getInstance(), version, getEnv(), null);
        }
    }

    /**
     * function : 获取环境
     */
    private DeviceFp.ENV getEnv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16906, new Class[0], DeviceFp.ENV.class);
        if (result.isSupported) {
            return (DeviceFp.ENV) result.result;
        } else {
            // PRD is the default, so any net type not listed below also maps to production. PRE
            // and PREJB both map to PRE, and PREXG maps to PREN.
            DeviceFp.ENV env = DeviceFp.ENV.PRD;
            switch (Environment_Config.mNetType) {
                case PRD:
                    env = DeviceFp.ENV.PRD;
                    break;
                case SIT:
                    env = DeviceFp.ENV.SIT;
                    break;
                case PRE:
                case PREJB:
                    env = DeviceFp.ENV.PRE;
                    break;
                case PREXG:
                    env = DeviceFp.ENV.PREN;
                    break;
                default:
                    env = DeviceFp.ENV.PRD;
            }

            return env;
        }
    }

    /**
     * function : 获取指纹
     */
    public String getToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16907, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Returns an empty string instead of failing when initialization produced no handle.
            return fpInter != null ? fpInter.getToken() : "";
        }
    }

    /**
     * function : 设置监听器
     */
    public void setListener(FpListener listener) {
        this.listener = listener;
    }

    /**
     * Callback contract: onSuccess receives the fingerprint string and onFail receives an error
     * message.
     */
    public interface FpListener {
        void onSuccess(String dfp);

        void onFail(String errMsg);
    }
}
