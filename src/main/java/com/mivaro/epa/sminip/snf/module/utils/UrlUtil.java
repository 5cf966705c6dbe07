/*
 * Splits mini-program addresses and query strings into containers for Android and the React Native
 * bridge. getParamsInBundle cuts its input at the first "&" into a base url plus optional path and
 * extraData values held in a Bundle, while parserParamsInWritableMap turns "key=value&..." text
 * into a WritableMap of URL-decoded strings. The two methods share no state.
 */
package com.mivaro.epa.sminip.snf.module.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.mivaro.mobile.mp.util.SMPLog;

import java.net.URLDecoder;

/**
 * 完整的url包含了协议，存放资源的服务器的域名系统(DNS)主机名或IP地址以及服务器上资源的本地名称，就像在整个因特网范围内唯一的门牌地址
 * 一样，因特网中的每一点击能通过URL 找到网络上对应的资源
 */
public class UrlUtil {

    private static final String TAG = "UrlUtil";

    /**
     * 从小程序地址中解析成Bundle,格式如下：
     * url：mobile/lvb/json&path=basic/lvb/index&extraData={"isLandscape":true}
     *
     * @param encodeUrl 小程序地址
     * @return bundle=>（url,path,extraData）
     */
    public static Bundle getParamsInBundle(String encodeUrl) {
        // encodeUrl must not be null, since indexOf is called on it at once; input without any "&"
        // yields a Bundle holding only "url", with no path or extraData keys.
        Bundle param = new Bundle();
        int splitIndexUrl = encodeUrl.indexOf("&");
        String url = encodeUrl;
        if (splitIndexUrl > -1) {
            // url
            url = encodeUrl.substring(0, splitIndexUrl);
            //path和extraData
            String params = encodeUrl.substring(splitIndexUrl + 1);
            int pathIndex = params.indexOf("path=");// 索引位置
            int extraDataIndex = params.indexOf("extraData=");
            int paramsStrLength = params.length();
            String path = "";
            String extraData = "";
            // The earlier key's value ends one character before the later key, which assumes a
            // single separator between them, and the later key's value runs to the end. Example:
            // params "path=basic/lvb/index&extraData={}" gives pathIndex 0 and extraDataIndex 21,
            // so path is chars 5 to 20, "basic/lvb/index", and extraData is "{}".
            if (pathIndex > -1 && extraDataIndex > -1 && extraDataIndex > pathIndex) {
                path = params.substring(pathIndex + "path=".length(), extraDataIndex - 1);
                extraData = params.substring(extraDataIndex + "extraData=".length(), paramsStrLength);
            } else if (pathIndex > -1 && extraDataIndex > -1 && extraDataIndex < pathIndex) {
                path = params.substring(pathIndex + "path=".length(), paramsStrLength);
                extraData = params.substring(extraDataIndex + "extraData=".length(), pathIndex - 1);
            } else if (pathIndex > -1) {
                path = params.substring(pathIndex + "path=".length(), paramsStrLength);
            } else if (extraDataIndex > -1) {
                extraData = params.substring(extraDataIndex + "extraData=".length(), paramsStrLength);
            }
            param.putString("path", path);
            param.putString("extraData", extraData);
        }
        param.putString("url", url);

        return param;
    }

    /**
     * @param queryStr 查询参数串
     * @return WritableMap 类型参数
     */
    public static WritableMap parserParamsInWritableMap(String queryStr) {
        // Null or empty input returns null, not an empty map, so callers must check for null.
        if (TextUtils.isEmpty(queryStr)) {
            return null;
        }
        WritableMap params = Arguments.createMap();
        String[] paramsArr = queryStr.split("&");
        String paramValue = null;
        for (String paramStr : paramsArr) {
            // Reset for each pair so that, after a failed decode, the previous pair's value is not
            // put under this key.
            paramValue = null;
            String[] paramArr = paramStr.split("=");
            // Pieces that do not split into exactly two parts are dropped, such as "flag", "a=b=c"
            // or "a=", because split discards a trailing empty part.
            if (paramArr.length == 2) {
                try {
                    paramValue = URLDecoder.decode(paramArr[1], "UTF-8");
                } catch (Exception e) {
                    SMPLog.e(TAG, e);
                }
                if (!TextUtils.isEmpty(paramValue)) {
                    params.putString(paramArr[0], paramValue);
                }
            }
        }

        return params;
    }
}
