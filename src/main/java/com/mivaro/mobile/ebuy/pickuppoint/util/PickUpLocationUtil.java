/*
 * Keeps one cached location for the pickup-point screens in a static field shared by the whole
 * process. getPickUpLocation asks the location service only while the cache is null, then falls
 * back to the last stored location whenever the cached value fails isPickUpLocationValid.
 * setLocation overwrites the cache, and passing null makes the next read query the service again.
 */
package com.mivaro.mobile.ebuy.pickuppoint.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;

/**
 * Title: 门店自提点定位工具类
 */

public class PickUpLocationUtil {

    private static final String TAG = "PickUpLocationUtil";

    /**
     * Null means nothing is cached yet.
     */
    private static EBuyLocation mEBuyLocation = null;

    private PickUpLocationUtil() {

    }


    /**
     * 设置定位信息
     */
    public static void setLocation(EBuyLocation eBuyLocation) {
        mEBuyLocation = eBuyLocation;
    }

    /**
     * 返回定位信息
     */
    public static EBuyLocation getPickUpLocation() {
        if (mEBuyLocation == null) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, " getLocation LocationService getLocation ");
            }
            mEBuyLocation = Module.getLocationService().getLocation();
        }
        // mEBuyLocation定位信息无效 尝试 读取localLocation
        if (!isPickUpLocationValid(mEBuyLocation)) {
            // The fallback replaces the cache even when it is null or invalid itself, so callers
            // still have to check what comes back.
            mEBuyLocation = getLastLocationData(Module.getApplication());
        }
        return mEBuyLocation;
    }

    /**
     * 判断定位信息是否有效
     */
    public static boolean isPickUpLocationValid(EBuyLocation mCurrentLocation) {
        // A location counts only with a non-empty city code and two non-zero coordinates, and an
        // exact 0.0 in either one is treated as unset.
        if (mCurrentLocation == null
                || TextUtils.isEmpty(mCurrentLocation.cityCodePd)
                || mCurrentLocation.longitude == 0.00
                || mCurrentLocation.latitude == 0.00) {
            return false;
        }
        return true;
    }

    private static EBuyLocation getLastLocationData(Context context) {
        return LocationUtil.getLastLocationData(context);
    }

}
