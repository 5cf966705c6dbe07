/*
 * Holds two stateless helpers for monitoring reports. uomHandle passes a failed response to the
 * configured callback together with the bean's product, activity and page ids. urlParse reduces a
 * URL to its scheme, host and path so that query parameters are dropped.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;

public class UomUtil {

    /**
     * 统一运营监控处理
     * 返回码不为"0000"时通过回调上报
     *
     * @param isUomUrl     是否需要监控
     * @param url          请求url
     * @param responseCode 响应返回码
     * @param response     上报的返回信息
     */
    public static void uomHandle(boolean isUomUrl, String url, UomBean uomBean, String responseCode, String response) {
        // A null response code also differs from "0000", so it is reported; nothing is reported
        // when the callback is absent.
        if (isUomUrl && !TextUtils.equals(responseCode, "0000") && uomBean != null) {
            NetKitApplication.INetKitCallback callback = NetkitConfig.getConfigNetwork().getNetKitCallback();
            if (callback != null) {
                callback.onUomUpdate(uomBean.getProductId(), uomBean.getActivityName(), url, response, uomBean.getPageId(), responseCode);
            }
        }
    }


    /**
     * 对URL解析，去掉查询参数
     *
     * @param url
     * @return scheme://host/path，无scheme时为"?"之前的部分
     */
    public static String urlParse(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Without a scheme the text is only cut at the first "?": "a.com/p?x=1" becomes
            // "a.com/p".
            if (TextUtils.isEmpty(scheme)) {
                int index = url.indexOf("?");
                if (index < 0) {
                    return url;
                }

                return url.substring(0, index);
            } else {
                return new StringBuilder().append(uri.getScheme()).append("://").append(uri.getHost()).append(uri.getPath()).toString();
            }
        } catch (Exception e) {
            // Any parsing failure yields an empty string, the same as for empty input.
            return "";
        }

    }

}
