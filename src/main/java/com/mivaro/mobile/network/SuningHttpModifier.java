/*
 * Implements the HttpModifier hooks that adjust each request and response. The URL goes to the
 * RequestUrlModifier registered on SuningCaller, headers get a page name and User-Agent, bodies
 * get AES encryption and flags, and responses are decrypted when the server marks them. Whole-body
 * encryption and the separate IMEI encryption exclude each other. The list-body hook encrypts only
 * the IMEI pair, and only while SuningCaller reports encryption disabled; the string-body hook
 * encrypts only while it is enabled. Each method except the constructor first asks PatchProxy
 * whether a replacement handles the call.
 */
package com.mivaro.mobile.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.modify.HttpModifier;
import com.mivaro.mobile.ebuy.snsdk.net.modify.RequestUrlModifier;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 描述：http相关信息修改
 */
public class SuningHttpModifier implements HttpModifier {
    /**
     * Response header whose value "1" means the body must be decrypted.
     */
    private static final String X_Response_Security = "X-Response-Security";
    /**
     * Form field name that carries the encrypted request body.
     */
    private static final String _X_REQ_BLOCK_ = "_x_req_block_";
    /**
     * Form pair appended to ask for an encrypted response.
     */
    private static final String _X_RESP_FLAG_ = "_x_resp_flag_=1";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public SuningHttpModifier(Context context) {
        mContext = context;
    }

    @Override
    public String modifyRequestUrl(SuningNetTask task, String requestUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task,requestUrl},this, changeQuickRedirect,false,18077,new Class[]{SuningNetTask.class, String.class}, String.class);
        if (!result.isSupported){

            RequestUrlModifier requestUrlModifier = SuningCaller.getInstance().getRequestUrlModifier();
            // Without a registered modifier, the URL passes through unchanged.
            return requestUrlModifier != null ? requestUrlModifier.modifyRequestUrl(requestUrl) : requestUrl;
        }
        return (String) result.result;
    }

    @Override
    public Map<String, String> modifyRequestHeaders(SuningNetTask task, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task,headers},this, changeQuickRedirect,false,18078,new Class[]{SuningNetTask.class, Map.class}, Map.class);
        if (!result.isSupported){
            // The caller's map is changed in place and returned. The page header is added only
            // when there is a task to name the page.
            if (task != null) {
                headers.put(SuningCaller.getInstance().getPageHeaderKey(), task.getTaskRecorder().getTaskPageName());
            }
            headers.put("User-Agent", SuningCaller.getInstance().getUserAgent());
            return headers;
        }
        return (Map) result.result;
    }

    @Override
    public List<NameValuePair> modifyRequestBody(SuningNetTask task, List<NameValuePair> requestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task,requestBody},this, changeQuickRedirect,false,18079,new Class[]{SuningNetTask.class, List.class}, List.class);
        if (!result.isSupported){
            // IMEI 参数只在整体加密关闭时单独加密
            if (SuningCaller.getInstance().isEncryptEnable())
                return requestBody;
            if (requestBody != null && !requestBody.isEmpty()) {
                // Only the first IMEINameValuePair in the list is handled.
                IMEINameValuePair pair = null;
                for (NameValuePair ninp : requestBody) {
                    if (ninp instanceof IMEINameValuePair) {
                        pair = (IMEINameValuePair) ninp;
                        break;
                    }
                }
                if (pair != null) {
                    String encryptedValue = encrypt(pair.getValue());
                    // A null result, from an empty value or a failed encryption, leaves the body
                    // unchanged. Otherwise the pair is removed, and a plain pair with the same
                    // name holding the ciphertext is added at the end of the list, followed by a
                    // recFlag pair with value 1.
                    if (encryptedValue != null) {
                        requestBody.remove(pair);
                        requestBody.add(new BasicNameValuePair(pair.getName(), encryptedValue));
                        requestBody.add(new BasicNameValuePair("recFlag", "1"));
                    }
                }
                return requestBody;
            }

            return requestBody;
        }
        return (List) result.result;
    }

    @Override
    public String modifyRequestBody(SuningNetTask task, String requestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task,requestBody},this, changeQuickRedirect,false,18080,new Class[]{SuningNetTask.class, String.class}, String.class);
        if (!result.isSupported){
            if (task == null)
                return requestBody;
            boolean securityEnable = SuningCaller.getInstance().isEncryptEnable();
            String reqBody = requestBody;
            // Body encryption needs a non-empty body, the task's own opt-in and the global switch.
            // If encryptAndEncode returns null, the plain body is sent.
            if (!TextUtils.isEmpty(requestBody) && task.encryptRequestBody() && securityEnable) {
                String encode = encryptAndEncode(requestBody);
                if (encode != null) {
                    reqBody = _X_REQ_BLOCK_ + "=" + encode;
                }
            }
            // Worked cases with encryption on: body a=1 with both task flags set becomes
            // _x_req_block_=<encoded ciphertext>&_x_resp_flag_=1, and an empty body with only the
            // response flag becomes _x_resp_flag_=1.
            if (task.encryptResponseBody() && securityEnable) {
                if (TextUtils.isEmpty(reqBody)) {
                    reqBody = _X_RESP_FLAG_;
                } else {
                    reqBody += "&" + _X_RESP_FLAG_;
                }
            }
            return reqBody;
        }
        return (String) result.result;
    }

    @Override
    public String modifyResponseBody(SuningNetTask task, Map<String, String> headers, String responseBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task,headers, responseBody},this, changeQuickRedirect,false,18081,new Class[]{SuningNetTask.class, Map.class, String.class}, String.class);
        if (!result.isSupported){
            // The lookup uses the exact key X-Response-Security. Any other value, or a null map,
            // returns the body as received.
            if (headers != null) {
                String secure = headers.get(X_Response_Security);
                if ("1".equals(secure)) {
                    return AESUtils.urlSafeDecodeBase64AES(responseBody);
                }
            }
            return responseBody;
        }
        return (String) result.result;
    }

    private String encrypt(String imei) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imei},this, changeQuickRedirect,false,18082,new Class[]{String.class}, String.class);
        if (!result.isSupported){
            if (!TextUtils.isEmpty(imei)) {
                try {
                    // Returns URL-safe Base64 of the AES ciphertext, or null on empty input or any
                    // exception; modifyRequestBody treats null as leaving the pair as is.
                    return AESUtils.encodeAESBase64UrlSafe(imei);
                } catch (Exception e) {
                    SuningLog.e(e.toString());
                }
            }
            return null;
        }
        return (String) result.result;
    }

    private String encryptAndEncode(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input},this, changeQuickRedirect,false,18083,new Class[]{String.class}, String.class);
        if (!result.isSupported){
            if (!TextUtils.isEmpty(input)) {
                try {
                    // The URL-safe Base64 text is also percent-encoded as UTF-8 so it can stand as
                    // a form value after _x_req_block_=.
                    return URLEncoder.encode(AESUtils.encodeAESBase64UrlSafe(input), "utf-8");
                } catch (Exception e) {
                    SuningLog.e(e.toString());
                }
            }
            return null;
        }
        return (String) result.result;
    }
}
