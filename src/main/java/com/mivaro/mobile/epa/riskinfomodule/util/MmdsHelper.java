/*
 * Singleton wrapper around the Collector SDK that produces an MMDS string for a business scene.
 * The constructor records whether the Collector class can be loaded. init must then receive a
 * non-empty app key, after which getMmds maps the module's scene enum onto the SDK's scene enum
 * and asks the collector. Every path that cannot produce a value returns "" instead of null.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;

public class MmdsHelper {

    private static volatile MmdsHelper instance;
    /**
     * Plain fields: init is synchronized, but getMmds reads them without taking the lock.
     */
    private boolean available;
    private boolean initialized;

    private MmdsHelper() {
        try {
            Class clazz = Class.forName("com.mivaro.mmds.Collector");
            if (clazz != null) {
                available = true;
            } else {
                available = false;
            }
        } catch (ClassNotFoundException e) {
            LogUtils.logException(e);
            available = false;
        }
    }

    public static MmdsHelper getInstance() {
        if (instance == null) {
            synchronized (MmdsHelper.class) {
                if (instance == null) {
                    instance = new MmdsHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Takes effect once. After the first successful init, later calls are ignored even if they
     * pass a different key, and a null or empty key leaves the helper uninitialized.
     */
    public synchronized void init(String appKey) {
        if (available && !initialized && !TextUtils.isEmpty(appKey)) {
            Collector.getInstance().init(EpaKitsApplication.getInstance(), appKey, getEnvironmentName());
            initialized = true;
        }
    }

    /**
     * A null or empty name returns "" without touching the SDK. Otherwise the enum lookup's result
     * goes to getMmds, which also returns "" if that result is null.
     */
    public String getMmdsByName(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return "";
        }
        return getMmds(RiskInfoProxy.MmdsScene.fromString(scene));
    }

    public String getMmds(RiskInfoProxy.MmdsScene scene) {
        if (available && scene != null && initialized) {
            Collector.SCENE mScene = null;
            // Each module scene maps to the SDK scene with the same name; a constant with no case
            // here leaves mScene null and yields "".
            switch (scene) {
                case LOGIN:
                    mScene = Collector.SCENE.LOGIN;
                    break;
                case VOUCHER:
                    mScene = Collector.SCENE.VOUCHER;
                    break;
                case RUSH:
                    mScene = Collector.SCENE.RUSH;
                    break;
                case VOTE:
                    mScene = Collector.SCENE.VOTE;
                    break;
                case SIGN:
                    mScene = Collector.SCENE.SIGN;
                    break;
                case REGISTER:
                    mScene = Collector.SCENE.REGISTER;
                    break;
                case LOGOUT:
                    mScene = Collector.SCENE.LOGOUT;
                    break;
                case REDPACK:
                    mScene = Collector.SCENE.REDPACK;
                    break;
                case OTHER:
                    mScene = Collector.SCENE.OTHER;
                    break;
                case VALIDATE:
                    mScene = Collector.SCENE.VALIDATE;
                    break;
            }
            if (mScene != null) {
                return Collector.getInstance().getMMDS(mScene);
            }
            return "";
        }
        return "";
    }

    /**
     * Maps the configured network type to the SDK environment label. PRD gives "PRD" and PREXG
     * gives "PRE". PRE, PREJB and SIT keep the default "SIT", and any other type falls through to
     * "PRD".
     */
    private String getEnvironmentName() {
        String environmentName = "SIT";
        switch (Environment_Config.mNetType) {
            case PRD:
                environmentName = "PRD";
                break;
            case PRE:
            case PREJB:
            case SIT:
                break;
            case PREXG:
                environmentName = "PRE";
                break;
            default:
                environmentName = "PRD";
        }
        return environmentName;
    }
}
