/*
 * Sends and checks bind-mobile SMS codes against the safe handler endpoint. Each call builds a
 * JSON payload, encodes it with DataEncoder into a single data query parameter, and queues an
 * EppJsonRequest on the shared Volley controller. Response code "0000" means success. Any other
 * code, or a network error, reaches the caller's onFailure with a message. Sending reports the raw
 * response bean, while validation reports a small key/value JSON built from the returned
 * validation id.
 */
package com.mivaro.epa_plugin.sms;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.NetErrorMessages;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.DeviceInfoJson;
import com.mivaro.epa_plugin.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号短信验证码相关请求
 */
public class BindMobileSmsApi extends BaseRequestErrorListener {

    /**
     * 发送绑定手机验证码请求回调
     */
    public interface SendCallback {
        void onSuccess(ResponseBean bean);
        void onFailure(String msg);
    }

    /**
     * 校验绑定手机验证码回调
     */
    public interface ValidateCallback {
        /**
         * The argument is not the bare id but a JSON string, such as
         * {"key":"psmsbmValidateId","value":"abc"}.
         */
        void onSuccess(String psmsbmValidateId);
        void onFailure(String msg);
    }

    /**
     * 发送绑定手机短信验证码
     *
     * @param sceneId scene code
     * @param callback 回调
     */
    public void sendBindSmsCode(String sceneId, final SendCallback callback) {
        // If building or encoding the payload throws, data stays empty and the request still goes
        // out with only the service parameter.
        String data = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("sceneId", sceneId);
            data = "data=" + DataEncoder.encode(obj.toString());
        } catch (Exception e) {
            Logger.errorWithStackNoTag(e);
        }
        String url = EppUrlConfig.getInstance().safeUrl + "safeHandler.do?service=sendBindMobileSmsCode&"
                + data;
        EppJsonRequest request = new EppJsonRequest(
                url,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        // Only code "0000" counts as success, and the whole bean is passed on
                        // unchanged. Every other code reports the server's message.
                        if ("0000".equals(response.getResponseCode())) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(response.getResponseMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are turned into a display message by
                        // NetErrorMessages, so they reach the same onFailure as server-side
                        // failures.
                        callback.onFailure(NetErrorMessages.getErrorMessage(error));
                    }
                }
        );
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * 校验绑定手机短信验证码
     *
     * @param sceneId scene code
     * @param smsCode 验证码
     * @param callback 回调
     */
    public void validateBindSmsCode(String sceneId, String smsCode,
                                    final ValidateCallback callback) {
        String data = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("sceneId", sceneId);
            obj.put("smsCode", smsCode);
            // Only these two scene ids add the fixed code field and the device info to the
            // payload. Any other scene sends just sceneId and smsCode. A null sceneId throws here,
            // is logged, and leaves data empty.
            if (sceneId.equals("FTIS-M-006") || sceneId.equals("FTIS-Y-006")){
                obj.put("code", "0010000");
                DeviceInfoJson.putDeviceInfo(obj);
            }
            data = "data=" + DataEncoder.encode(obj.toString());
        } catch (Exception e) {
            Logger.errorWithStackNoTag(e);
        }
        String url = EppUrlConfig.getInstance().safeUrl + "safeHandler.do?service=validateBindMobileSmsCode&"
                + data;
        EppJsonRequest request = new EppJsonRequest(
                url,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        if ("0000".equals(response.getResponseCode())) {
                            try{
                                JSONObject jsonObject = response.getResult2();
                                // A "0000" response without psmsbmValidateId is reported as a
                                // failure with the server's message. Example: a result of
                                // {"psmsbmValidateId":"abc"} produces onSuccess with
                                // {"key":"psmsbmValidateId","value":"abc"}.
                                if (jsonObject.has("psmsbmValidateId")){
                                    String psmsbmValidateId = jsonObject.getString("psmsbmValidateId");
                                    JSONObject json = new JSONObject();
                                    json.put("key", "psmsbmValidateId");
                                    json.put("value", psmsbmValidateId);
                                    callback.onSuccess(json.toString());
                                } else {
                                    callback.onFailure(response.getResponseMsg());
                                }
                            } catch (JSONException e){

                            }
                        } else {
                            callback.onFailure(response.getResponseMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(NetErrorMessages.getErrorMessage(error));
                    }
                }
        );
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

}
