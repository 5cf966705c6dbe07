/*
 * Routes a mini-program's navigation request to the host page router and reports the result
 * through two React Native callbacks. A non-empty url goes to the PageRouterProxy singleton, whose
 * listener invokes success with no arguments or fail with the router's result text. A null or
 * empty url fails at once with FAIL_INFO_NONE_URL and never reaches the router.
 */
package com.mivaro.epa.sminip.proxy.miniprogram;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.connector.ICallBack;
import com.mivaro.mobile.mp.snmodule.navigator.NativeNavigatorInterface;

public class NativeNavigatorImpl implements NativeNavigatorInterface {

    public static final String FAIL_INFO_NONE_URL = "请传入要路由的地址!";//未传入地址时的失败原因
    public static final String FAIL_INFO_DEFAULT = "路由失败!";//路由失败默认原因

    @Override
    public void navigateTo(Activity activity, String url, Callback success, Callback fail) {
        try {
            if (!TextUtils.isEmpty(url)) {
                PageRouterProxy.getInstance().gotoPageRouter(activity, url, true, new PageRouterProxy.PageRouterResultListener() {
                    @Override
                    public void callBack(PageRouterProxy.PageRouterResult pageRouterResult, ICallBack iCallBack) {
                        if (PageRouterProxy.PageRouterResult.SUCCESS.equals(pageRouterResult)) {
                            success.invoke();
                        } else {
                            String result = pageRouterResult.getResult();
                            LogUtils.i("EpaPRU", "result:" + result);
                            // When the router fails without any text, FAIL_INFO_DEFAULT is passed
                            // instead, so fail still gets a non-null message.
                            fail.invoke(result != null ? result : FAIL_INFO_DEFAULT);
                        }
                    }
                });
            } else {
                fail.invoke(FAIL_INFO_NONE_URL);
            }
        } catch (Exception e) {
            // Any exception raised inside the try block is printed and swallowed, and no callback
            // is invoked for that failure.
            e.printStackTrace();
        }

    }
}
