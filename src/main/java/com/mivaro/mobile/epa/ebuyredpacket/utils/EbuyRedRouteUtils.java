/*
 * Sends the user to a page by handing a URL to the shared PageRouterProxy. The methods differ only
 * in the router overload they call and in what the result listener logs. Neither listener reports
 * the outcome back to the caller, so these calls are fire-and-forget. Each method and listener
 * first lets a Robust hot patch replace it.
 */
package com.mivaro.mobile.epa.ebuyredpacket.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.connector.ICallBack;

public class EbuyRedRouteUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    //H5页面路由跳转
    public static void gotoH5PageRouter(Activity mActivity, String url) {
        if (PatchProxy.proxy(new Object[]{mActivity,url},null, changeQuickRedirect,true,11617, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) return;
        // The listener only logs the router's result and the callback's code and message; callBack
        // is read without a null check, unlike result.
        PageRouterProxy.getInstance().gotoPageRouter(mActivity, url, new PageRouterProxy.PageRouterResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBack(PageRouterProxy.PageRouterResult result, ICallBack callBack) {
                if (PatchProxy.proxy(new Object[]{result,callBack},this, changeQuickRedirect,false,11620, new Class[]{PageRouterProxy.PageRouterResult.class, ICallBack.class}, Void.TYPE).isSupported) return;
                if(result != null) {
                    LogUtils.e("RedEnvelopeReseult", "H5 PagerRouter result=="+ result.getResult());
                }
                LogUtils.e("RedEnvelopeReseult", "H5 PagerRouter result code=="+ callBack.getCode() + "--result msg ="+callBack.getMsg());
            }
        });
    }

    public static void pageJump(Activity mActivity, String url){
        if (PatchProxy.proxy(new Object[]{mActivity,url},null, changeQuickRedirect,true,11618, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) return;
        // Defaults isVertical to true.
        pageJump(mActivity, url, true);
    }

    public static void pageJump(Activity mActivity, String url, boolean isVertical) {
        if (PatchProxy.proxy(new Object[]{mActivity,url,new Byte(isVertical?(byte)1:(byte)0)},null, changeQuickRedirect,true,11619, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) return;
        // Logs a new Exception at debug level so the log records the stack of the caller that
        // asked for the jump.
        LogUtils.d("EpaPageRouterUtil", "", new Exception());
        PageRouterProxy.getInstance().gotoPageRouter(mActivity, url, isVertical, new PageRouterProxy.PageRouterResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBack(PageRouterProxy.PageRouterResult result, ICallBack callBack) {
                if (PatchProxy.proxy(new Object[]{result,callBack},this, changeQuickRedirect,false,11621, new Class[]{PageRouterProxy.PageRouterResult.class, ICallBack.class}, Void.TYPE).isSupported) return;
                // Only the router result is logged here; the ICallBack code and message are
                // ignored.
                if (result != null) {
                    LogUtils.i("EpaPRU", "result:" + result.getResult());
                }
            }
        });
    }
}
