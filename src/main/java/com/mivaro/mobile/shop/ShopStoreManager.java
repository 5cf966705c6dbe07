/*
 * Thin entry point for store location data. It forwards location readiness and local store lookups
 * to NapaStoreHelper, passing the application context when initializing. All working methods are
 * static, so the lazily created instance carries no state of its own.
 */
package com.mivaro.mobile.shop;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.shop.napa.NapaStoreHelper;

import org.json.JSONObject;

/**
 * 一小时达门店管理类
 * <p>
 * 负责初始化门店相关位置信息以及读取本地门店信息
 */

public class ShopStoreManager {
    public static final String TAG = "ShopStoreManager";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once, under the class lock, on the first getInstance call.
     */
    private static ShopStoreManager manager;

    public static ShopStoreManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23579,
                new Class[0], ShopStoreManager.class);
        if (proxyResult.isSupported) {
            return (ShopStoreManager) proxyResult.result;
        }
        if (manager == null) {
            synchronized (ShopStoreManager.class) {
                if (manager == null) {
                    manager = new ShopStoreManager();
                }
            }
        }
        return manager;
    }

    /**
     * Summary: 位置就绪时调用, 用定位坐标初始化门店信息
     * <p>
     * 非gps类型时同时初始化门店; 非loc类型时传入true
     */
    public static void onLBSReady(boolean isNapaStoreFront, String lng, String lat, String cityDistrictCode, String locationType) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNapaStoreFront ? (byte) 1 : (byte) 0), lng, lat, cityDistrictCode, locationType}, null, changeQuickRedirect, true, 23580,
                new Class[]{boolean.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any type other than "gps" also runs the store init, null included. The last argument is
        // true unless the type is "loc". So "gps" runs only the LBS init with true, "loc" runs
        // both with false, and any other value runs both with true.
        if (!"gps".equals(locationType)) {
            NapaStoreHelper.initNapaStore(com.mivaro.mobile.module.Module.getApplication(), lng, lat, "", cityDistrictCode, "", !"loc".equals(locationType));
        }
        // Runs for every location type, after the store init when that one ran.
        NapaStoreHelper.initNapaStoreLBS(com.mivaro.mobile.module.Module.getApplication(), lng, lat, "", cityDistrictCode, "", !"loc".equals(locationType));
    }

    /**
     * Summary:
     * 获取本地门店信息
     */
    public static JSONObject getLocalNapaStoreJson(Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 23581,
                new Class[]{Context.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Logs the context, then returns whatever NapaStoreHelper returns, null included.
        SuningLog.i(TAG, "-----getLocalNapaStoreJson--------------------------mContext--->" + mContext);
        return NapaStoreHelper.getLocalNapaStoreJson(mContext);
    }

    public static JSONObject getLocalAllNapaStoreJson(Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 23582,
                new Class[]{Context.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Same pattern, delegating to the helper's getLocalAllNapaStoreJson.
        SuningLog.i(TAG, "-----getLocalAllNapaStoreJson--------------------------mContext--->" + mContext);
        return NapaStoreHelper.getLocalAllNapaStoreJson(mContext);
    }

}
