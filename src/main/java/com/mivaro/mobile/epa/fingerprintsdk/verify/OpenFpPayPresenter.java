/*
 * Sends the server calls used to turn fingerprint payment on: a risk check that reports whether
 * the payment password is needed, an init call that submits that password, and a verify call that
 * sends a message. Each public method builds a JSON map of device and session fields, encrypts it
 * with a fresh random key and queues it on the shared Volley controller. On reply or error it
 * dismisses the shared FingerprintProgressDialog; a reply then goes to a private handler along
 * with that same key. Each method sends one request and none calls another, so the caller chains
 * the steps through the callbacks, with all failures going to one OpenFpPayCallback.
 */
package com.mivaro.mobile.epa.fingerprintsdk.verify;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.fingerprintsdk.common.FpEnvConfig;
import com.mivaro.mobile.epa.fingerprintsdk.model.FpPayRequest;
import com.mivaro.mobile.epa.fingerprintsdk.model.OpenVerifyResponse;
import com.mivaro.mobile.epa.fingerprintsdk.model.RetryPwdBean;
import com.mivaro.mobile.epa.fingerprintsdk.model.SpwdTypeBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.DeviceInfo2;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.fingerprintsdk.util.RequestEncryptor;
import com.mivaro.mobile.epa.fingerprintsdk.view.FingerprintProgressDialog;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenFpPayPresenter {

    /**
     * This is the shared failure sink for all three requests. passwordRequired is raised only by
     * the init reply handler.
     */
    public interface OpenFpPayCallback {
        void passwordRequired(String msg);

        void serviceError(String errorCode, String msg);

        void networkError(String msg);
    }

    /***
     * 风控回调
     */

    public interface OpenRiskCallback {
        /**
         * Both values are copied from the SpwdTypeBean parsed from a "0000" risk reply.
         */
        void onRiskResult(boolean needSpwd, String spwdType);
    }

    /***
     * 开通初始化回调
     */

    public interface OpenInitCallback {
        /**
         * Receives the serverResponse field of the RetryPwdBean when init returns "0000".
         */
        void onInitSuccess(String serverResponse);
    }

    /***
     * 开通校验接口
     */

    public interface OpenVerifyCallback {
        /**
         * Carries no data; the content of the verify reply is only logged.
         */
        void onVerifySuccess();
    }

    /**
     * @param ifaaVersion 型号版本号
     * @param authType    指纹认证类型
     */
    public void requestOpenRisk(String ifaaVersion, int authType, final OpenRiskCallback openRiskCallback, final OpenFpPayCallback openFpPayCallback) {

        String url = FpEnvConfig.getInstance().fpPayUrl;

        // Each call makes its own key. It is final so the response listener can hand the same key
        // to the reply bean.
        final String password = EPAEncryptProxy.createRandomPass();
        String req = "";
        // Any exception while building or encrypting is only logged. req then stays empty and the
        // request is still queued.
        try {


            Map<String, String> map = new HashMap<String, String>();
            map.put("serviceCode", "openFingerprintPayNeedSpwd");
            map.put("deviceId", DeviceInfo2.getAuthData());
            map.put("ifaaDeviceId", FpProxyUtils.getInstance().getIfaaDeviceId());
            map.put("ifaaVersion", ifaaVersion);
            map.put("outBizNo", FpProxyUtils.getInstance().getOutBizNo());
            map.put("authType", String.valueOf(authType));
            // The risk and init requests also send brand/product and model; the verify request
            // does not.
            map.put("devAlias", DeviceInfo2.getDeviceBrandAndProduct());
            map.put("model", DeviceInfo2.getDeviceModel());
            JSONObject jsonObject = new JSONObject(map);
            LogUtils.i("OpenPresenter", "sendRiskReq jsonObject" + "：" + jsonObject);
            req = RequestEncryptor.encryptNetworkRequest(password, jsonObject.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        FpPayRequest request = new FpPayRequest(url, req, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                // In all three requests the dialog is dismissed on both reply and error, before
                // any callback runs.
                FingerprintProgressDialog.getInstance().dismiss();
                handleOpenRiskResponse(response, password, openRiskCallback, openFpPayCallback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FingerprintProgressDialog.getInstance().dismiss();
                if (openFpPayCallback != null) {
                    openFpPayCallback.networkError(VolleyErrorHelper.getMessage(error));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendRiskReq", false);
    }


    private void handleOpenRiskResponse(NetworkBean response, String password, final OpenRiskCallback openRiskCallback, final OpenFpPayCallback openFpPayCallback) {
        // No response or no result is reported as serviceError("", "no_data"). This is distinct
        // from networkError, which only the Volley error listener raises.
        if (response == null || response.result == null) {
            if (openFpPayCallback != null) {
                openFpPayCallback.serviceError("", "no_data");
            }
        } else {
            SpwdTypeBean openRiskBean = new SpwdTypeBean(response.result, password);

            if (openRiskBean.getResult() != null) {
                LogUtils.i("OpenPresenter", "openRiskBean.getResult():" + openRiskBean.getResult().toString());
            }
            // Only an exact "0000" succeeds, and a null or other code goes to serviceError. If
            // openRiskCallback is null, a success is dropped without notice.
            if ("0000".equals(openRiskBean.getResponseCode())) {
                if (openRiskCallback != null) {
                    openRiskCallback.onRiskResult(openRiskBean.needSpwd, openRiskBean.spwdType);
                }
            } else {
                if (openFpPayCallback != null) {
                    openFpPayCallback.serviceError(openRiskBean.getResponseCode(), openRiskBean.getResponseMsg());
                }
            }
        }
    }


    /**
     * 指纹支付开通接口
     *
     * @param useSecurityServer 后台安全地址标志
     * @param deviceId          deviceId
     * @param authType          指纹认证类型
     * @param ifaaVersion       ifaa版本
     * @param spwd              支付密码
     * @param pwdType           支付密码类型（数字/字符密码）
     */
    public void requestOpenInit(boolean useSecurityServer, final String deviceId, final int authType, final String ifaaVersion, String spwd, String pwdType,
                                final OpenInitCallback openInitCallback, final OpenFpPayCallback openFpPayCallback) {
        // useSecurityServer picks fpSecurityPayUrl instead of fpPayUrl. Only this request can
        // switch host; risk and verify always use fpPayUrl.
        String url = useSecurityServer ? FpEnvConfig.getInstance().fpSecurityPayUrl : FpEnvConfig.getInstance().fpPayUrl;
        final String password = EPAEncryptProxy.createRandomPass();
        String req = "";
        try {


            Map<String, String> map = new HashMap<String, String>();
            map.put("serviceCode", "openFingerprintPayInit");
            map.put("authType", authType + "");
            map.put("deviceId", DeviceInfo2.getAuthData());
            map.put("ifaaDeviceId", FpProxyUtils.getInstance().getIfaaDeviceId());
            map.put("ifaaVersion", ifaaVersion);
            map.put("outBizNo", FpProxyUtils.getInstance().getOutBizNo());
            map.put("pwdType", pwdType);
            // spwd goes into the encrypted body exactly as the caller passed it, alongside
            // pwdType.
            map.put("spwd", spwd);
            map.put("devAlias", DeviceInfo2.getDeviceBrandAndProduct());
            map.put("model", DeviceInfo2.getDeviceModel());
            JSONObject jsonObject = new JSONObject(map);

            // 日志中不输出支付密码
            Map<String, String> logMap = new HashMap<String, String>(map);
            // Removing the key from the copy leaves map intact, so jsonObject, already built from
            // map, still carries spwd into the encrypted body.
            logMap.remove("spwd");
            LogUtils.i("OpenPresenter", "openFingerprintPayInit jsonObject" + "：" + new JSONObject(logMap));
            req = RequestEncryptor.encryptNetworkRequest(password, jsonObject.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        FpPayRequest request = new FpPayRequest(url, req, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                FingerprintProgressDialog.getInstance().dismiss();
                handleOpenInitResponse(response, password, openInitCallback, openFpPayCallback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FingerprintProgressDialog.getInstance().dismiss();
                if (openFpPayCallback != null) {
                    openFpPayCallback.networkError(VolleyErrorHelper.getMessage(error));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendOpenInitReq", false);
    }

    private void handleOpenInitResponse(NetworkBean response, String password, final OpenInitCallback openInitCallback, final OpenFpPayCallback openFpPayCallback) {
        if (response == null || response.result == null) {
            if (openFpPayCallback != null) {
                openFpPayCallback.serviceError("", "no_data");
            }
        } else {
            // The reply is parsed as RetryPwdBean because the error branch below reads its
            // retryPwd field.
            RetryPwdBean openRiskBean = new RetryPwdBean(response.result, password);
            if (openRiskBean.getResult() != null) {
                LogUtils.i("OpenPresenter", "sendOpenInitReq openRiskBean.getResult():" + openRiskBean.getResult().toString());
            }
            if ("0000".equals(openRiskBean.getResponseCode())) {
                if (openInitCallback != null) {
                    openInitCallback.onInitSuccess(openRiskBean.serverResponse);
                }
            } else {
                if (openFpPayCallback != null) {
                    // On a non-"0000" code, retryPwd equal to "1" reports passwordRequired with
                    // the server's message instead of serviceError. Any other value, null
                    // included, gives serviceError with code and message. For example, code "2001"
                    // with retryPwd "1" calls only passwordRequired.
                    if ("1".equals(openRiskBean.retryPwd)) {
                        openFpPayCallback.passwordRequired(openRiskBean.getResponseMsg());
                    } else {
                        openFpPayCallback.serviceError(openRiskBean.getResponseCode(), openRiskBean.getResponseMsg());
                    }
                }
            }
        }
    }


    /**
     * @param message               message
     * @param deviceId              deviceId
     * @param authType              指纹认证类型
     * @param ifaaVersion           ifaa版本
     * @param outBizNo              会话id
     * @param openVerifyCallback    成功回调
     * @param fpPayFailureCallback1 失败回调
     */
    public void requestOpenVerify(String message, String deviceId, final int authType, final String ifaaVersion, String outBizNo,
                                  final OpenVerifyCallback openVerifyCallback, final OpenFpPayCallback fpPayFailureCallback1) {
        String url = FpEnvConfig.getInstance().fpPayUrl;
        final String password = EPAEncryptProxy.createRandomPass();
        String req = "";
        try {


            Map<String, String> map = new HashMap<String, String>();
            map.put("serviceCode", "openFingerprintPay");
            map.put("authType", authType + "");
            map.put("deviceId", DeviceInfo2.getAuthData());
            map.put("ifaaDeviceId", FpProxyUtils.getInstance().getIfaaDeviceId());
            map.put("ifaaVersion", ifaaVersion);
            map.put("outBizNo", FpProxyUtils.getInstance().getOutBizNo());
            // message is sent exactly as given. Unlike the risk and init requests, no device alias
            // or model is added.
            map.put("message", message);
            JSONObject jsonObject = new JSONObject(map);
            LogUtils.i("OpenPresenter", "sendOpenVerifyReq jsonObject" + "：" + jsonObject);
            req = RequestEncryptor.encryptNetworkRequest(password, jsonObject.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        FpPayRequest request = new FpPayRequest(url, req, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                FingerprintProgressDialog.getInstance().dismiss();
                handleOpenVerifyResponse(response, password, openVerifyCallback, fpPayFailureCallback1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FingerprintProgressDialog.getInstance().dismiss();
                if (fpPayFailureCallback1 != null) {
                    fpPayFailureCallback1.networkError(VolleyErrorHelper.getMessage(error));
                }
            }
        });


        // Returns at once; the dismiss and the callbacks run later from the listeners above.
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendOpenVerifyReq", false);
    }

    private void handleOpenVerifyResponse(NetworkBean response, String password, final OpenVerifyCallback openVerifyCallback, final OpenFpPayCallback callback) {
        // A missing response or result gives serviceError("", "no_data") on the failure callback.
        if (response == null || response.result == null) {
            if (callback != null) {
                callback.serviceError("", "no_data");
            }
        } else {
            OpenVerifyResponse openVerifyBean = new OpenVerifyResponse(response.result, password);
            if (openVerifyBean.getResult() != null) {
                LogUtils.i("OpenPresenter", "sendOpenVerifyReq bean.getResult():" + openVerifyBean.getResult().toString());
            }
            // On "0000" the success callback gets no payload. On any other code, null included,
            // serviceError receives the code and message.
            if ("0000".equals(openVerifyBean.getResponseCode())) {
                if (openVerifyCallback != null) {
                    openVerifyCallback.onVerifySuccess();
                }
            } else {
                if (callback != null) {
                    callback.serviceError(openVerifyBean.getResponseCode(), openVerifyBean.getResponseMsg());
                }
            }
        }
    }
}
