/*
 * Base Volley error listener that turns a VolleyError into a user message through
 * NetErrorMessages, shows it and dismisses the shared loading dialog. Its protected helpers build
 * request strings for subclasses. encodeParams and signAndEncodeParams both start from
 * buildParamString, transform the result (RsaHelper or DataEncoder) and then URL-encode it. Both
 * return an empty string if any step throws.
 */
package com.mivaro.epa_plugin.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.RsaHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseRequestErrorListener implements Response.ErrorListener {

    public void cancel() {
        // This listener object is the key passed to the controller for cancelling pending
        // requests.
        VolleyRequestController.getInstance().cancelPendingRequests(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 网络请求错误相关处理
        String errorMsg = NetErrorMessages.getErrorMessage(error);
        MessageUtil.showMessage(errorMsg);
        LoadingDialog3.getInstance().dismiss();
    }


    /**
     * get方式提交数据，拼接URL
     *
     * @param baseURL 服务器地址
     * @param action  接口名
     * @param paramList 参数列表
     */
    protected String buildUrl(String baseURL, String action, List<NameValuePair> paramList) {
        StringBuffer builder = new StringBuffer(baseURL);
        builder.append(action);
        // No '?' or '&' is inserted, so baseURL plus action must already end with the separator.
        // For example, base "h/", action "q?" and params a=1, b="x y" give "h/q?a=1&b=x+y".
        builder.append(URLEncodedUtils.format(paramList, "UTF-8"));
        Logger.debug(builder.toString());
        return builder.toString();
    }

    protected String encodeParams(Map<String, String> params) {
        String dataStr = "";
        try {
            // 拼接参数param=value&....
            dataStr = buildParamString(params);
            dataStr = RsaHelper.encrypt(dataStr);
            // 参数url encode
            dataStr = URLEncoder.encode(dataStr, "UTF-8");
        } catch (Exception e) {
            Logger.errorWithStack(e);
            // A failure in any step, including encryption, yields an empty string instead of
            // propagating.
            dataStr = "";
        }
        return dataStr;
    }

    protected String signAndEncodeParams(Map<String, String> params) {
        String dataStr = "";
        try {
            // 拼接参数param=value&....
            dataStr = buildParamString(params);
            Logger.debugWithTag("url", dataStr);
            dataStr = DataEncoder.encode(dataStr);
            // 参数url encode
            dataStr = URLEncoder.encode(dataStr, "UTF-8");
        } catch (Exception e) {
            // As in encodeParams, a failure in encoding yields an empty string.
            Logger.errorWithStack(e);
            dataStr = "";
        }
        return dataStr;
    }

    /**
     * Keys and values are joined raw, without URL-encoding, in the map's iteration order. A null
     * map gives an empty string, and a null value appears as "null".
     */
    protected String buildParamString(Map<String, String> params) {
        StringBuffer buffer = new StringBuffer();
        if (params != null) {
            Set<Entry<String, String>> set = params.entrySet();
            Iterator<Entry<String, String>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entity = iterator.next();
                buffer.append(entity.getKey());
                buffer.append("=");
                buffer.append(entity.getValue());
                // '&' goes only between pairs, so a map iterating a=1 then b=2 gives "a=1&b=2"
                // with no trailing separator.
                if (iterator.hasNext()) {
                    buffer.append("&");
                }
            }
        }
        Logger.debug("dataStr = " + buffer.toString());
        return buffer.toString();
    }
}
