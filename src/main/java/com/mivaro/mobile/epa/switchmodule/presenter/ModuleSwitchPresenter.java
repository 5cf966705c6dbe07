/*
 * Asks the switch service which functions are enabled, using an HmacSHA256-signed JSON body, and
 * turns each reply into callback calls. The two query methods build a JSON object from their
 * arguments, sign its text, add eppVersion and terminalType headers, and queue the request on the
 * shared Volley controller. Each query's response listener passes the reply to a matching private
 * handler. That handler unwraps the "payload" string from the response result, parses it into a
 * collection, and reports success only when its code is "0000". Both methods use the same URL and
 * the same queue tag.
 */
package com.mivaro.mobile.epa.switchmodule.presenter;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.toolbox.NetEncryptDataUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.switchmodule.cache.SwitchCache;
import com.mivaro.mobile.epa.switchmodule.model.FunctionSwitchCollection;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示模块是否显示的 数据交互类
 */

public class ModuleSwitchPresenter {
    private static String TAG = ModuleSwitchPresenter.class.getSimpleName();
    /**
     * Ends with "?" and is appended to the base URL from SwitchCache.getFtisUrl(); the signed text
     * is passed to the request separately, not as query parameters.
     */
    private static String FUNCTIONS_SIGN_PATH = "switch/getFunctionsSign.do?";

    /**
     * onError gets either the service's own code and message, a local code (C510 when there is no
     * response, C511 when the payload is missing or unparseable), or an empty code for a network
     * failure.
     */
    public interface ModuleSwitchCallback {
        void onSuccess(Map<String, List<ModuleSwitchBean>> functionSwitches);

        void onError(String errorCode, String errorMessage);
    }

    /**
     * Every branch checks callback for null, so a null callback silently drops the result. Only a
     * payload whose parsed code is "0000" reaches onSuccess.
     */
    private void handleSwitchResponse(NetworkBean response, ModuleSwitchCallback callback) {
        if (response != null && response.result != null) {
            LogUtils.d(TAG, "onResponse:" + response.result.toString());
            try {
                // optString returns "" for a missing key, so an absent payload and an empty
                // payload both take the C511 "payload is null" branch.
                String payloadString = response.result.optString("payload");
                if (TextUtils.isEmpty(payloadString)) {
                    if (callback != null)
                        callback.onError("C511", "payload is null");
                    return;
                }
                // A malformed payload or a failure inside FunctionSwitchCollection lands in the
                // catch below, which logs it and reports it through onError.
                JSONObject payload = new JSONObject(payloadString);
                FunctionSwitchCollection moduleSwitchCollection = new FunctionSwitchCollection(payload);

                // Putting the literal first means a null code cannot throw here; it simply falls
                // through to onError with a null code.
                if ("0000".equals(moduleSwitchCollection.getCode())) {
                    if (callback != null)
                        callback.onSuccess(moduleSwitchCollection.getFunctionSwitches());
                } else {
                    if (callback != null)
                        callback.onError(moduleSwitchCollection.getCode(), moduleSwitchCollection.getMessage());
                }

            } catch (Exception ex) {
                LogUtils.logException(ex);
                if (callback != null)
                    callback.onError("C511", "payload is invalid");
            }
        } else {
            if (callback != null) {
                callback.onError("C510", "no_data");
            }
        }
    }

    /**
     * 请求模块是否显示的配置
     */
    public void queryModuleSwitch(String appCode, String appVersion, String eppVersion, String terminalType,
                                  String sourceType, JSONArray functionsArg, final ModuleSwitchCallback callback) {
        String url = SwitchCache.getFtisUrl() + FUNCTIONS_SIGN_PATH;
        // If building the map fails, the catch leaves this empty object in place, so "{}" is still
        // signed and sent.
        JSONObject jsonObject = new JSONObject();
        try {
            Map<String, Object> hashMap = new HashMap<>();
            // A non-empty appCode wins and is sent as channelName; appVersion is then ignored. For
            // example, appCode "" with appVersion "5.2" gives {"channelId":"5.2",...}.
            if (!TextUtils.isEmpty(appCode)) {
                hashMap.put("channelName", appCode);
            } else {
                hashMap.put("channelId", appVersion);
            }
            hashMap.put("sourceType", sourceType);
            // Stored as a JSONArray, so it appears as a nested array in the body.
            hashMap.put("functionList", functionsArg);

            jsonObject = new JSONObject(hashMap);
            LogUtils.d(TAG, "jsonObject:" + jsonObject.toString());

        } catch (Exception ex) {
            LogUtils.logException(ex);
        }

        // The string returned here, not the raw JSON, is what the request carries.
        String data = NetEncryptDataUtil.signData(jsonObject.toString(), "HmacSHA256");
        LogUtils.d(TAG, "data:" + data);

        // The error listener reports an empty code with the message from VolleyErrorHelper. That
        // lets callers tell transport failures apart from the C5xx and service codes.
        NetworkBeanRequest request = new NetworkBeanRequest(url, data,
                new Response.Listener<NetworkBean>() {

                    @Override
                    public void onResponse(final NetworkBean response) {
                        handleSwitchResponse(response, callback);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        // These values travel as HTTP headers and are not part of the text passed to signData.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("eppVersion", eppVersion);
        extraHeaders.put("terminalType", terminalType);
        request.setHeaders(extraHeaders);
        // The tag is shared with queryModuleSwitchLegacy, so any tag-based action on the queue
        // affects requests from both methods.
        VolleyRequestController.getInstance().addToRequestQueue(request, "queryModuleSwitchRequest", false);
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////旧版接口//////////////////////////////////////////////////////////////////////////////////////////////

    @Deprecated
    public interface FunctionListCallback {
        /**
         * Receives the array from ModuleSwitchCollection.getResponseData() as-is, with no
         * conversion into beans.
         */
        void onSuccess(JSONArray responseData);

        void onError(String errorCode, String errorMessage);
    }


    /**
     * Mirrors handleSwitchResponse but parses a ModuleSwitchCollection. A missing response or
     * result is reported with an empty code instead of C510.
     */
    @Deprecated
    private void handleFunctionListResponse(NetworkBean response, FunctionListCallback callback) {
        if (response != null && response.result != null) {
            LogUtils.d(TAG, "onResponse:" + response.result.toString());
            try {
                String payloadString = response.result.optString("payload");
                if (TextUtils.isEmpty(payloadString)) {
                    if (callback != null)
                        callback.onError("C511", "payload is null");
                    return;
                }
                JSONObject payload = new JSONObject(payloadString);
                ModuleSwitchCollection moduleSwitchCollection = new ModuleSwitchCollection(payload);

                if ("0000".equals(moduleSwitchCollection.getCode())) {
                    if (callback != null)
                        callback.onSuccess(moduleSwitchCollection.getResponseData());
                } else {
                    if (callback != null)
                        callback.onError(moduleSwitchCollection.getCode(), moduleSwitchCollection.getMessage());
                }

            } catch (Exception ex) {
                LogUtils.logException(ex);
                if (callback != null)
                    callback.onError("C511", "payload is invalid");
            }
        } else {
            if (callback != null) {
                callback.onError("", "no_data");
            }
        }
    }

    /**
     * 请求模块是否显示的配置
     */
    @Deprecated
    public void queryModuleSwitchLegacy(String appVersion, String eppVersion, String terminalType,
                                        String sourceType, ArrayList functionsArg, final FunctionListCallback callback) {
        // Differs from queryModuleSwitch in two ways. channelId always comes from appVersion,
        // since there is no channelName choice. functionsArg is a raw ArrayList, not a JSONArray.
        String url = SwitchCache.getFtisUrl() + FUNCTIONS_SIGN_PATH;
        JSONObject jsonObject = new JSONObject();
        try {
            Map<String, Object> hashMap = new HashMap<>();

            hashMap.put("channelId", appVersion);
            hashMap.put("sourceType", sourceType);
            hashMap.put("functionList", functionsArg);

            jsonObject = new JSONObject(hashMap);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }

        String data = NetEncryptDataUtil.signData(jsonObject.toString(), "HmacSHA256");
        LogUtils.d(TAG, "data:" + data);
        NetworkBeanRequest request = new NetworkBeanRequest(url, data,
                new Response.Listener<NetworkBean>() {

                    @Override
                    public void onResponse(final NetworkBean response) {
                        handleFunctionListResponse(response, callback);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("eppVersion", eppVersion);
        extraHeaders.put("terminalType", terminalType);
        request.setHeaders(extraHeaders);
        VolleyRequestController.getInstance().addToRequestQueue(request, "queryModuleSwitchRequest", false);
    }

}
