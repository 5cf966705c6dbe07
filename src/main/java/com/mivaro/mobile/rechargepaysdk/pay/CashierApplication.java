/*
 * Keeps process-wide static state for the recharge cashier: the Application and the CookieStore.
 * The static setters also pass each value on to PayKernelApplication. setmContext then checks
 * PageHelper: with no page left it resets SNRechargePay, otherwise it only logs the activity count
 * from SDKBackStackManager. The instance method setApplication writes the same field but does
 * neither of these steps.
 */
package com.mivaro.mobile.rechargepaysdk.pay;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.PageHelper;

import org.apache.http.client.CookieStore;

/**
 * 全局应用程序的上下文对象
 *
 */
public class CashierApplication {

    private static final String TAG = "RechCashierApplication";//tag
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every instance and getInstance share it; it stays null until a setter runs.
     */
    private static Application mContext;
    private static CookieStore payCookieStore;

    public void setApplication(Application app) {
        mContext = app;
    }
    public static Application getInstance() {
        return mContext;
    }
    //设置cookieStore到全局变量中
    public static void setCookies(CookieStore cookieStores) {
        if(PatchProxy.proxy(new Object[]{cookieStores}, null, changeQuickRedirect, true, 22776, new Class[]{CookieStore.class}, Void.TYPE).isSupported) {
            return;
        } else {
            payCookieStore = cookieStores;
            PayKernelApplication.setCookies(payCookieStore);
        }
    }

    public static CookieStore getCookies() {
        return payCookieStore;
    }

    public static void setmContext(Application context) {
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22777, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        } else {
            mContext = context;
            PayKernelApplication.setmContext(context);
            // When PageHelper reports no page, SNRechargePay.reset empties the back stack, clears
            // SdkEncrypt and the start flag, and wipes the result fields, so a later recharge call
            // can start.
            if(PageHelper.hasNoPage()){
                SnStatisticUtils.log(TAG, "reset");
                LogUtils.d(TAG,"reset");
                SNRechargePay.getInstance().reset();
            }else{
                SnStatisticUtils.log(TAG, "setmContext:"+SDKBackStackManager.getInstance().getActNum());
                LogUtils.d(TAG, "setmContext:" + SDKBackStackManager.getInstance().getActNum());
            }
        }
    }
}
