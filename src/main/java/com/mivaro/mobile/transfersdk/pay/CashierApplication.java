/*
 * Holds the host app's Application object for the transfer SDK and forwards the context and
 * cookies to the pay kernel. setmContext is the fuller path. Besides storing the context, it
 * resets SNTransferPay when PageHelper reports no open page; otherwise it only logs the activity
 * count kept by SDKBackStackManager.
 */
package com.mivaro.mobile.transfersdk.pay;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.PageHelper;

import org.apache.http.client.CookieStore;

public class CashierApplication {
    private static final String TAG = "TransCashierApplication";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so setApplication, setmContext and getInstance all share one value, and it stays
     * null until one of the setters runs.
     */
    private static Application mContext; //上下文

    /**
     * 设置依赖的app的应用程序上下文
     *
     * @param application
     */
    public void setApplication(Application application) {
        mContext = application;
    }

    public static Application getInstance() {
        return mContext;
    }

    /**
     * 设置cookie
     *
     * @param cookieStore
     */
    public static void setCookies(CookieStore cookieStore) {
        // Cookies are not kept here; they are only passed on to PayKernelApplication.
        if (!PatchProxy.proxy(new Object[]{cookieStore}, null, changeQuickRedirect, true, 31695, new Class[]{CookieStore.class}, Void.TYPE).isSupported) {
            PayKernelApplication.setCookies(cookieStore);
        }
    }


    public static void setmContext(Application context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31696, new Class[]{Application.class}, Void.TYPE).isSupported) {
            mContext = context;
            PayKernelApplication.setmContext(context);
            // With no pages open, the SDK back stack, encryption data, start flag and result
            // fields are cleared, so a later TransferPay call is not rejected as a repeat launch.
            if (PageHelper.hasNoPage()) {
                SnStatisticUtils.log(TAG, "reset");
                LogUtils.d(TAG, "reset");
                SNTransferPay.getInstance().reset();
            } else {
                SnStatisticUtils.log(TAG, "setmContext:" + SDKBackStackManager.getInstance().getActNum());
                LogUtils.d(TAG, "setmContext:" + SDKBackStackManager.getInstance().getActNum());
            }
        }
    }
}
