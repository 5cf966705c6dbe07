/*
 * Appends the request parameters, AES-encrypted, to a URL as the single data query value.
 */
package com.mivaro.mobile.epa.verifypayment.util;

import android.text.TextUtils;

import com.mivaro.mobile.epa.verifypayment.net.RequestParams;

/**
 * 请求参数拼接的工具类
 *
 */
public class VpParamUtils {

    /**
     * @desc 请求参数的拼接
     */
    public static String buildUrl(String url, RequestParams params) {

        String result;

        // An empty or null url, or null params, returns url unchanged.
        if (TextUtils.isEmpty(url) || params == null) {
            return url;
        }

        result = url + "?data=" + params.getAESEncryptedParams();

        return result;
    }

}
