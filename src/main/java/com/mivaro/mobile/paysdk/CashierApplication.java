/*
 * Keeps the host Application in one static field, which both the instance method setApplication
 * and the static setmContext overwrite. getInstance returns whichever value was stored last, or
 * null if neither setter has been called. setCookies discards its argument.
 */
package com.mivaro.mobile.paysdk;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;

import org.apache.http.client.CookieStore;

public class CashierApplication {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static Application mContext;

    public void setApplication(Application application) {
        mContext = application;
    }

    public static Application getInstance() {
        return mContext;
    }

    public static void setCookies(CookieStore cookies) {
    }

    public static void setmContext(Application context) {
        mContext = context;
    }


}
