/*
 * Holds the pay module's process-wide Application and cookie store in static fields and forwards
 * both values to PayKernelApplication so the kernel layer sees the same ones. setmContext also
 * checks PageHelper. When no SDK page is counted as open, it resets the SNPay and SNPayAssist
 * singletons. Otherwise it only logs this module's activity count.
 */
package com.mivaro.mobile.paysdk.pay;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;

import org.apache.http.client.CookieStore;

public class CashierApplication {
    private static final String TAG = "CashierApplication";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared static field: it is written by either setApplication or setmContext, and getInstance
     * returns it, so every caller sees the most recent value.
     */
    private static Application mContext;
    private static CookieStore payCookieStore;

    /**
     * Unlike setmContext, this only stores the field. It does not forward the value to
     * PayKernelApplication, check for open pages or log.
     */
    public void setApplication(Application context) {
        mContext = context;
    }

    public static Application getInstance() {
        return mContext;
    }

    public static void setCookies(CookieStore cookies) {
        // When a Robust patch claims this method, PatchProxy runs it instead and the body below is
        // skipped. The same guard opens most methods in these files.
        if (PatchProxy.proxy(new Object[]{cookies}, null, changeQuickRedirect, true, 19354, new Class[]{CookieStore.class}, Void.TYPE).isSupported) {
            return;
        }
        payCookieStore = cookies;
        // Both layers get the same CookieStore reference, and getCookies returns it unchanged.
        PayKernelApplication.setCookies(cookies);
    }

    public static CookieStore getCookies() {
        return payCookieStore;
    }

    public static void setmContext(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 19355, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = application;
        PayKernelApplication.setmContext(application);
        // Stale payment state is cleared only when all three back-stack counters are zero. The log
        // below reports just this module's counter, not the other two.
        if (PageHelper.hasNoPage()) {
            SnStatisticUtils.log(TAG, "reset");
            LogUtils.d(TAG, "reset");
            SNPay.getInstance().reset();
            SNPayAssist.getInstance().reset();
            return;
        }
        SnStatisticUtils.log(TAG, "setmContext:" + SDKBackStackManager.getInstance().getActNum());
        LogUtils.d(TAG, "setmContext:" + SDKBackStackManager.getInstance().getActNum());
    }
}
