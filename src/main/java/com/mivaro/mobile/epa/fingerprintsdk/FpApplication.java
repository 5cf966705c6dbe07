/*
 * Keeps the Application used by the fingerprint module, set through setFpApplication and read
 * through getInstance. getInstance returns the kits application until one has been set here.
 */
package com.mivaro.mobile.epa.fingerprintsdk;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;

public class FpApplication {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setFpApplication runs, and null again if it is passed null.
     */
    private static Application mContext;

    public static Application getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11883, new Class[0],
                Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        }

        // Falls back to the shared kits application when none was set
        if (null == mContext) {
            return EpaKitsApplication.getInstance();
        }

        return mContext;
    }

    public static void setFpApplication(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 11884,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        // Stores the application here and hands the same one to NetKitApplication so both modules
        // share one context. Passing null makes getInstance fall back again.
        mContext = application;
        NetKitApplication.getInstance().setmContext(application);
    }
}
