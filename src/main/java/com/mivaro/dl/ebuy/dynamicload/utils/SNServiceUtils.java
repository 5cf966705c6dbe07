/*
 * Gives access to the host application's services through an Activity it holds: each getter casts
 * that Activity's Application to SNApplication and returns one of its services. A single shared
 * instance is created lazily with double-checked locking and keeps the Activity from whichever
 * call created it.
 */
package com.mivaro.dl.ebuy.dynamicload.utils;

import android.app.Activity;

import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * <p>====================================
 * <p>功能描述: 获取Application 工具类
 * <p>========================================
 */
public class SNServiceUtils {
    private static SNServiceUtils mInstance;
    private Activity that;

    public SNServiceUtils(Activity that) {
        this.that = that;
    }

    /**
     * Arguments after the first creation are ignored, so every later caller goes through the first
     * Activity passed.
     */
    public static SNServiceUtils getInstance(Activity that) {
        if (mInstance == null) {
            synchronized (SNServiceUtils.class) {
                if (mInstance == null) {
                    mInstance = new SNServiceUtils(that);
                }
            }
        }
        return mInstance;
    }

    public SNApplication getSNApplication() {
        // Throws ClassCastException if the Application is not an SNApplication; every getter below
        // relies on the same cast.
        return (SNApplication) that.getApplication();
    }

    public UserService getUserService() {
        return ((SNApplication) that.getApplication()).getUserService();
    }

    public LocationService getLocationService() {
        return ((SNApplication) that.getApplication()).getLocationService();
    }

    public SaleService getSaleService() {
        return ((SNApplication) that.getApplication()).getSaleService();
    }

    public DeviceInfoService getDeviceInfoService() {
        return ((SNApplication) that.getApplication()).getDeviceInfoService();
    }
}
