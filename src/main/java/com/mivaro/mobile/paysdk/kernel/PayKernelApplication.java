/*
 * Holds process-wide SDK state in static fields: the host Application, the cookie store used for
 * pay requests plus four per-feature stores derived from it, location, tokens and assorted UI
 * flags. setmContext must run first; it records the host, forwards it to the kit libraries,
 * detects which host package is running and starts device-ID setup on a background thread.
 * setCookies replaces the pay store and marks every derived store stale, and each derived getter
 * rebuilds its store lazily on next access. The fingerprint-token and sensor getters pull live
 * values from RiskInfoProxy only inside the epa host package.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.location.model.KernelSdkLocation;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ZLNetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class PayKernelApplication {
    /**
     * Robust patch hook; when a patch is installed, the PatchProxy check at the top of a method
     * lets the patched code run instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String exSDKVersion;
    private static Application mContext;
    private static CookieStore payCookieStore;
    private static CookieStore authCookieStore;
    private static CookieStore ifaaCookieStore;
    private static CookieStore pwdCookieStore;
    private static CookieStore unFreezeCookieStore;
    /**
     * Stale flags for the four derived stores: setCookies raises all of them and each getter
     * clears its own before rebuilding.
     */
    private static boolean authNeedUpdate;
    private static boolean ifaaNeedUpdate;
    private static boolean pwdNeedUpdate;
    private static boolean unFreezeNeedUpdate;

    /**
     * 判断是否需要点击按钮到设置界面
     */
    private static ArrayList<Long> toSystemTimeList = new ArrayList<>();
    private static int maxPopToSettingTimes = 3;

    private static KernelSdkLocation sdkLocation;
    private static String iffaPayCacheMsg;
    private static String AdUrl;
    private static String merchantNo;
    private static boolean hideFastPayTip;
    private static String dfpToken;
    private static String shumeiID;

    private static String openCashierFlag = "0";

    private static boolean isEbuy;

    private static boolean isEpa;

    private static boolean isMsd;
    /**
     * 是否禁止展示小额信用支付和闪电付
     */
    private static boolean forbidFlag;
    /**
     * 是否展示营业厅弹窗
     */
    private static boolean showBusinessDialogFlag;

    public static Application getInstance() {
        return mContext;
    }

    /**
     * 初始化配置
     */
    public static void setmContext(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 18107, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first non-null Application is kept; later calls return here without touching
        // any state. A null argument leaves mContext null, so a later call can still initialise.
        if (mContext != null) {
            return;
        }
        mContext = application;
        // First initialisation also clears the cached Ifaa pay message and re-enables the fast-pay
        // tip.
        setIffaPayCacheMsg(null);
        setHideFastPayTip(false);
        if (mContext != null) {
            EpaKitsApplication.setContext(mContext);
            NetKitApplication.getInstance().setContext(mContext);
            // The host is identified by exact package name, and for the ebuy package statistics
            // are switched on as well; a package can match at most one of the three checks.
            if ("com.mivaro.mobile.ebuy".equals(mContext.getPackageName())) {
                KernelConfig.setStatisticOn(true);
                isEbuy = true;
            }
            if ("com.mivaro.mobile.epa".equals(mContext.getPackageName())) {
                isEpa = true;
            }

            if ("com.mivaro.mobile.msd".equals(mContext.getPackageName())) {
                isMsd = true;
            }

            // Device-ID setup runs off the calling thread, so setmContext returns before it
            // finishes; any Throwable it raises is logged as a statistic event instead of escaping
            // the thread.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18120, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        //ifaasdk初始化
                        IfaaSdkHelper.initIfaaDeviceIdByType(1);
                    } catch (Throwable e) {
                        SnStatisticUtils.log("IfaaSdk", "initIfaaDeviceIdByType", "", "initIfaaDeviceIdByType异常：" + e.toString());
                    }
                }
            }).start();

        }
    }

    public static void setCookies(CookieStore payCookie) {
        if (PatchProxy.proxy(new Object[]{payCookie}, null, changeQuickRedirect, true, 18108, new Class[]{CookieStore.class}, Void.TYPE).isSupported) {
            return;
        }
        // payCookie must be non-null, since its cookies are read below.
        payCookieStore = payCookie;
        // Marking all four derived stores stale makes each getter rebuild from the new pay store
        // on its next call instead of returning one built from the old store.
        authNeedUpdate = true;
        ifaaNeedUpdate = true;
        pwdNeedUpdate = true;
        unFreezeNeedUpdate = true;
        List<Cookie> cookies = payCookie.getCookies();
        // Iterates over a copy of the list so the loop does not walk the store's own list; only
        // cookie names and domains are logged, never values.
        List<Cookie> cookies2 = new ArrayList<Cookie>(cookies);
        Iterator<Cookie> it = cookies2.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            LogUtils.d("PayKernelApplication setCookies--->", "" + cookie.getName() + "_domain=" + cookie.getDomain());
        }
    }

    public static CookieStore getCookies() {
        return payCookieStore;
    }

    public static CookieStore getAuthCookieStore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18109, new Class[0], CookieStore.class);
        if (result.isSupported) {
            return (CookieStore) result.result;
        }
        // Rebuilt when never built or after setCookies; the flag is cleared first, so until the
        // next setCookies later calls return the same store. The ifaa, pwd and unFreeze getters
        // below follow the same pattern with their own field and flag. If setCookies has never
        // run, createCookieStore receives null.
        if (authCookieStore == null || authNeedUpdate) {
            authNeedUpdate = false;
            authCookieStore = ZLNetworkUtil.createCookieStore(payCookieStore);
        }
        return authCookieStore;
    }

    public static CookieStore getIfaaCookieStore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18110, new Class[0], CookieStore.class);
        if (result.isSupported) {
            return (CookieStore) result.result;
        }
        if (ifaaCookieStore == null || ifaaNeedUpdate) {
            ifaaNeedUpdate = false;
            ifaaCookieStore = ZLNetworkUtil.createCookieStore(payCookieStore);
        }
        return ifaaCookieStore;
    }

    public static CookieStore getPwdCookieStore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18111, new Class[0], CookieStore.class);
        if (result.isSupported) {
            return (CookieStore) result.result;
        }
        if (pwdCookieStore == null || pwdNeedUpdate) {
            pwdNeedUpdate = false;
            pwdCookieStore = ZLNetworkUtil.createCookieStore(payCookieStore);
        }
        return pwdCookieStore;
    }

    public static CookieStore getUnFreezeCookieStore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18112, new Class[0], CookieStore.class);
        if (result.isSupported) {
            return (CookieStore) result.result;
        }
        if (unFreezeCookieStore == null || unFreezeNeedUpdate) {
            unFreezeNeedUpdate = false;
            unFreezeCookieStore = ZLNetworkUtil.createCookieStore(payCookieStore);
        }
        return unFreezeCookieStore;
    }

    public static void setLocation(KernelSdkLocation sdkLocat) {
        if (PatchProxy.proxy(new Object[]{sdkLocat}, null, changeQuickRedirect, true, 18113, new Class[]{KernelSdkLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // sdkLocat is dereferenced before it is stored, so a null location throws here instead of
        // being saved; province, city and coordinates go to the statistics log.
        String string = "setLocation---province:" + sdkLocat.getProvince() + "---city:" + sdkLocat.getCity() + "---Latitude:" + sdkLocat.getLatitude() + "---Longitude:" + sdkLocat.getLongitude();
        SnStatisticUtils.log("PayKernelApplication", string);
        sdkLocation = sdkLocat;
    }

    public static String getDfpToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18114, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Inside the epa host the token is re-read from RiskInfoProxy on every call and overwrites
        // any value from setDfpToken; elsewhere the last set value is returned, or null if none.
        // mContext must already be set.
        if (mContext.getPackageName().equals("com.mivaro.mobile.epa")) {
            dfpToken = RiskInfoProxy.getDfpToken();
        }
        return dfpToken;
    }

    public static void setDfpToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, null, changeQuickRedirect, true, 18115, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        dfpToken = token;
        // A null token is logged as the text null, because string concatenation converts it that
        // way.
        SnStatisticUtils.log("setDfpToken", "" + token);
    }

    public static void setMaxPopToSettingTimes(int maxTimes) {
        maxPopToSettingTimes = maxTimes;
    }

    public static int getMaxPopToSettingTimes() {
        return maxPopToSettingTimes;
    }

    /**
     * The live list is returned, not a copy, so callers add and remove entries in place; nothing
     * in this class trims it.
     */
    public static ArrayList<Long> getToSystemTimeList() {
        return toSystemTimeList;
    }

    public static KernelSdkLocation getLocation() {
        return sdkLocation;
    }

    public static String getIffaPayCacheMsg() {
        return iffaPayCacheMsg;
    }

    public static void setIffaPayCacheMsg(String msg) {
        iffaPayCacheMsg = msg;
    }

    public static void setAdUrl(String adUrl) {
        AdUrl = adUrl;
    }

    public static String getAdUrl() {
        return AdUrl;
    }

    public static String getMerchantNo() {
        return merchantNo;
    }

    public static void setMerchantNo(String merchantNo) {
        PayKernelApplication.merchantNo = merchantNo;
    }

    public static boolean isHideFastPayTip() {
        return hideFastPayTip;
    }

    public static void setHideFastPayTip(boolean hideFastPayTip) {
        PayKernelApplication.hideFastPayTip = hideFastPayTip;
    }

    public static String getsSensorX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18116, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Outside the epa host each sensor getter returns an empty string rather than null; the Y,
        // Z and battery getters below use the same test.
        if (mContext.getPackageName().equals("com.mivaro.mobile.epa")) {
            return RiskInfoProxy.getGyroscopeX();
        }
        return "";
    }

    public static String getsSensorY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18117, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mContext.getPackageName().equals("com.mivaro.mobile.epa")) {
            return RiskInfoProxy.getGyroscopeY();
        }
        return "";
    }

    public static String getsSensorZ() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18118, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mContext.getPackageName().equals("com.mivaro.mobile.epa")) {
            return RiskInfoProxy.getGyroscopeZ();
        }
        return "";
    }

    public static String getsBatteryPercent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18119, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mContext.getPackageName().equals("com.mivaro.mobile.epa")) {
            return RiskInfoProxy.getBatteryPercent();
        }
        return "";
    }

    public static String getShumeiID() {
        return shumeiID;
    }

    public static void setShumeiID(String id) {
        shumeiID = id;
    }

    /**
     * These host flags are set only by setmContext, only ever to true; before that call all three
     * read false.
     */
    public static boolean isEbuy() {
        return isEbuy;
    }

    public static boolean isEpa() {
        return isEpa;
    }

    public static boolean isMsd() {
        return isMsd;
    }

    public static boolean isForbidFlag() {
        return forbidFlag;
    }

    public static void setForbidFlag(boolean flag) {
        PayKernelApplication.forbidFlag = flag;
    }

    public static boolean isShowBusinessDialogFlag() {
        return showBusinessDialogFlag;
    }

    public static void setShowBusinessDialogFlag(boolean showBusinessFlag) {
        PayKernelApplication.showBusinessDialogFlag = showBusinessFlag;
    }

    /**
     * Starts as "0" and then holds whatever string setOpenCashierFlag last stored, null included.
     */
    public static String getOpenCashierFlag() {
        return openCashierFlag;
    }

    public static void setOpenCashierFlag(String flag) {
        PayKernelApplication.openCashierFlag = flag;
    }
}
