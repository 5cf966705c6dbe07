/*
 * Routes a navigation request from the SNF module to the host page router and reports back through
 * one React Native callback. A non-empty url goes to the PageRouterProxy singleton. On success the
 * callback is invoked with no arguments; on failure it gets the router's result text, or
 * FAIL_INFO_DEFAULT when that text is null.
 */
package com.mivaro.epa.sminip.proxy.miniprogram;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFNavigatorInterface;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.connector.ICallBack;

public class SNFNavigatorImpl implements SNFNavigatorInterface {

    public static final String FAIL_INFO_NONE_URL = "请传入要路由的地址!";//未传入地址时的失败原因
    public static final String FAIL_INFO_DEFAULT = "路由失败!";//路由失败默认原因

    @Override
    public void navigateTo(Activity activity, String url, Callback callback) {
        try {
            if (!TextUtils.isEmpty(url)) {
                PageRouterProxy.getInstance().gotoPageRouter(activity, url, true, new PageRouterProxy.PageRouterResultListener() {
                    @Override
                    public void callBack(PageRouterProxy.PageRouterResult pageRouterResult, ICallBack iCallBack) {
                        if (PageRouterProxy.PageRouterResult.SUCCESS.equals(pageRouterResult)) {
                            callback.invoke();
                        } else {
                            String result = pageRouterResult.getResult();
                            LogUtils.i("EpaPRU", "result:" + result);
                            callback.invoke(result != null ? result : FAIL_INFO_DEFAULT);
                        }
                    }
                });
            } else {
                // A null or empty url is reported at once as FAIL_INFO_NONE_URL, so the caller
                // tells success from failure by whether an argument is passed.
                callback.invoke(FAIL_INFO_NONE_URL);
            }
        } catch (Exception e) {
            // Exceptions raised inside the try block are printed and swallowed, and the callback
            // is not invoked for them.
            e.printStackTrace();
        }

    }
}
