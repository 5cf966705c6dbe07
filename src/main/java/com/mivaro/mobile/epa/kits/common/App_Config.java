/*
 * Global settings: exit and auto-test flags, plus the screen width, height and density. The size
 * getters fill their fields lazily. A getter that finds its field still 0 calls init, which reads
 * DisplayMetrics for the Application held by EpaKitsApplication and sets all three fields at once,
 * so the first getter call also fills the other two. Each method first offers its call to
 * PatchProxy and returns the redirected value when isSupported is true. Code that reads the public
 * fields directly skips this lazy fill and may see 0.
 */
package com.mivaro.mobile.epa.kits.common;

import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;

/**
 *	应用的全局配置
 */

public class App_Config {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 程序退出的标识
     */
    public static boolean IS_EXIT_APPLICATION = false;
    /**
     * 保存自动化测试 运行模式
     */
    public static boolean IS_AUTO_TEST = false;
     /*=======================================
	 * 机器设备信息
	 *=======================================*/

    /**
     * 手机屏幕的分辨率为：宽APP_MOBILE_WIDTH像素,高APP_MOBILE_HEIGHT像素，密度为APP_MOBILE_DENSITY
     */
    public static int APP_MOBILE_WIDTH = 0;
    public static int APP_MOBILE_HEIGHT = 0;
    public static float APP_MOBILE_DENSITY = 0;

    public static int getAppMobileWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12290, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 0 means not yet read. If init gets no metrics, the field stays 0 and every later call
        // tries again.
        if (APP_MOBILE_WIDTH == 0) {
            init();
        }
        return APP_MOBILE_WIDTH;
    }

    public static int getAppMobileHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12291, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (APP_MOBILE_HEIGHT == 0) {
            init();
        }
        return APP_MOBILE_HEIGHT;
    }

    public static float getAppMobileDensity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12292, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (APP_MOBILE_DENSITY == 0) {
            init();
        }
        return APP_MOBILE_DENSITY;
    }

    private static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics dm = DeviceInfoUtil.getDisplayMetrics(EpaKitsApplication.getInstance());
        // The three fields are written only when metrics came back, so a failed read leaves all of
        // them at 0.
        if (dm != null) {
            APP_MOBILE_DENSITY = dm.density;
            APP_MOBILE_HEIGHT = dm.heightPixels;
            APP_MOBILE_WIDTH = dm.widthPixels;
        }
    }
}
