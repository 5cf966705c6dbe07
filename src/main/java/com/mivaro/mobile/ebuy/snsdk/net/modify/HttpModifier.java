/*
 * Hooks that rewrite one request for a SuningNetTask before it is sent (its URL, headers,
 * name/value body or raw post string) and the response body after it returns. Each hook returns
 * the value to use in place of its input. HttpModifierAdapter passes every input back unchanged,
 * so a subclass overrides only the hooks it needs.
 */
package com.mivaro.mobile.ebuy.snsdk.net.modify;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.List;
import java.util.Map;

public interface HttpModifier {
    /**
     * 修改服务器请求URL地址
     */
    public String modifyRequestUrl(SuningNetTask task, String url);

    /**
     * 修改服务器请求header信息
     */
    public Map<String, String> modifyRequestHeaders(SuningNetTask task, Map<String, String> headers);

    /**
     * 修改服务器请求数据
     */
    public List<NameValuePair> modifyRequestBody(SuningNetTask task, List<NameValuePair> dataMap);

    /**
     * 修改服务器post参数
     */
    public String modifyRequestBody(SuningNetTask task, String postData);

    /**
     * 修改响应请求数据
     */
    public String modifyResponseBody(SuningNetTask task, Map<String, String> headers, String response);

    /**
     * Every method returns its argument as given, null included, so an unoverridden hook changes
     * nothing.
     */
    public static abstract class HttpModifierAdapter implements HttpModifier {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String modifyRequestUrl(SuningNetTask task, String url) {
            return url;
        }

        @Override
        public Map<String, String> modifyRequestHeaders(SuningNetTask task, Map<String, String> headers) {
            return headers;
        }

        /**
         * The list overload and the String overload of modifyRequestBody are separate hooks;
         * overriding one leaves the other as a pass-through.
         */
        @Override
        public List<NameValuePair> modifyRequestBody(SuningNetTask task, List<NameValuePair> dataMap) {
            return dataMap;
        }

        @Override
        public String modifyRequestBody(SuningNetTask task, String postData) {
            return postData;
        }

        @Override
        public String modifyResponseBody(SuningNetTask task, Map<String, String> headers, String response) {
            return response;
        }
    }
}
