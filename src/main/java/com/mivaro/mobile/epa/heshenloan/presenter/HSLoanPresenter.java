/*
 * Sends the loan module's identity steps to the server: face verification, ID card verification,
 * an authorization status query and completion of user details. The face, ID card and user-details
 * methods build a JSON payload, encrypt it with EPAEncryptProxy into one "data" form field, and
 * form-encode that field with paramsToString. Every request goes through
 * HSLoanVolleyUtil.addRequest, which adds shared headers and queues it. The two verification
 * methods wrap the raw result in a BasicBean and drop it if the calling activity is already
 * destroyed. The status and user-details methods pass responses and errors straight to the
 * caller's listeners.
 */
package com.mivaro.mobile.epa.heshenloan.presenter;

import android.app.Activity;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.heshenloan.Utils.HSLoanModuleInfoUtil;
import com.mivaro.mobile.epa.heshenloan.Utils.UrlUtils;
import com.mivaro.mobile.epa.heshenloan.bean.BasicBean;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HSLoanPresenter {

    /**
     * Callback for sendAuthIdSTRequest. success receives the parsed BasicBean, and fail receives
     * the message text that VolleyErrorHelper derives from the network error.
     */
    public interface IAdvancedReqResult {
        void success(BasicBean freeAuthLoginBean);

        void fail(String errorDesc);
    }

    /**
     * Verifies a face object id under authSourceNo. On success the listener gets a BasicBean. On a
     * network error no callback runs; a dialog is shown on the liveness activity instead.
     */
    public void sendAuthSTRequest(final Activity activity, final String authSourceNo, final String faceObjectId, final Response.Listener<BasicBean> listener, final UomBean uomBean) {
        final String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "idCardFaceVerify/faceVerifyAndApply";
        final Map<String, String> params = new HashMap();
        try {
            JSONObject json = new JSONObject();
            // The payload refers to the face only through faceObjectId; faceFile is left as an
            // empty string.
            json.put("faceFile", "");
            json.put("faceObjectId", faceObjectId);
            json.put("authSourceNo", authSourceNo);
            json.put("terminalNo", "45");
            // If building or encrypting the JSON throws, the exception is swallowed and params
            // stays empty, so paramsToString returns null for the body.
            params.put("data", EPAEncryptProxy.pbeLocalEncrypt(json.toString()));
        } catch (Exception e) {
        }

        NetworkBeanRequest request = new NetworkBeanRequest(url,
                paramsToString(params), new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                // A destroyed activity means the result is discarded and the listener never runs.
                if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
                    return;
                }
                BasicBean freeAuthLoginBean = new BasicBean(response.result);
                listener.onResponse(freeAuthLoginBean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This checks the activity held by STLiveProxy rather than the caller's activity,
                // because the dialog is attached to that activity's fragment manager.
                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                    return;
                }
                CustomAlertDialog.showNoTitleTwoBtn(STLiveProxy.getInstance().getSTSilentActivity().getFragmentManager(),
                        VolleyErrorHelper.getMessage(error),
                        "放弃", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The abandon button closes the liveness flow through the
                                // application instance.
                                STLiveProxy.getInstance().close(EpaKitsApplication.getInstance());
                            }
                        },
                        "再试一次", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry button calls this method again with the same
                                // arguments, which builds a fresh payload and request. Each new
                                // failure shows the dialog again.
                                sendAuthSTRequest(activity, authSourceNo, faceObjectId, listener, uomBean);
                            }
                        }, false);
            }
        });
        request.setUomObject(uomBean);
        HSLoanVolleyUtil.addRequest(request);
    }

    /**
     * 获取授权状态
     *
     * @param listener
     */
    public void sendAuthStatusRequest(final Response.Listener<NetworkBean> listener, final Response.ErrorListener errorListener) {
        // Posts with no body and no destroyed-activity check; the caller's listeners get the raw
        // NetworkBean or VolleyError.
        HSLoanVolleyUtil.addRequest(new NetworkBeanRequest(Request.Method.POST, UrlUtils.getAuthStatusUrlNew(), null, listener, errorListener));
    }

    /**
     * 上传用户证件信息
     *
     * @param authSourceNo
     * @param params
     * @param resultCallback
     */
    public void sendAuthIdSTRequest(final Activity activity, final String authSourceNo, final Map<String, String> params, final IAdvancedReqResult resultCallback, UomBean uomBean) {
        // params is expected to hold frontObjectId and backObjectId. A missing key gives null, and
        // org.json's put with a null value leaves that field out of the payload.
        final String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "idCardFaceVerify/idCardVerifyAndApply";
        Map<String, String> p = new HashMap<>();
        try {
            JSONObject json = new JSONObject();
            json.put("frontObjectId", params.get("frontObjectId"));
            json.put("backObjectId", params.get("backObjectId"));
            json.put("frontFile", "");
            json.put("backFile", "");
            json.put("authSourceNo", authSourceNo);
            json.put("terminalNo", "45");
            p.put("data", EPAEncryptProxy.pbeLocalEncrypt(json.toString()));
        } catch (Exception e) {
        }
        NetworkBeanRequest request = new NetworkBeanRequest(url,
                paramsToString(p), new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
                    return;
                }
                BasicBean freeAuthLoginBean = new BasicBean(response.result);
                if ("A544".equals(freeAuthLoginBean.getResponseCode())) { // A544：关闭证件识别页并弹窗提示
                    STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                    // On the A544 path neither success nor fail is called on resultCallback, so
                    // the progress dialog is dismissed here instead.
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                    CustomAlertDialog.showNoTitleRightBtn(activity.getFragmentManager(), freeAuthLoginBean.getResponseMsg(),
                            "确定", null, false);
                    return;
                } else {
                    resultCallback.success(freeAuthLoginBean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike sendAuthSTRequest, errors go to the caller as text, with no dialog and no
                // destroyed-activity check.
                resultCallback.fail(VolleyErrorHelper.getMessage(error));
            }
        });
        request.setUomObject(uomBean);
        HSLoanVolleyUtil.addRequest(request);
    }

    /**
     * 完善用户信息
     *
     * @param listener
     */
    public void sendFillInfoRequest(final String strUserName, final String strUserId, UomBean uomBean, final Response.Listener<NetworkBean> listener, final Response.ErrorListener errorListener, UomBean requestUom) {
        // Only userName, idNo, activeSource and ip depend on input or the device. Every other
        // field is a fixed value or an empty string.
        Map<String, String> p = new HashMap<>();
        try {
            JSONObject json = new JSONObject();
            json.put("aesLoginPassword", "");
            json.put("aesSimplePaymentPassword", "");
            json.put("bindMobile", "");
            json.put("ignoreIdExceedCheck", "");
            json.put("remainIdCardFlag", "");
            json.put("tunnelData", "");
            // activeSource is read from HSLoanModuleInfoUtil rather than passed in as a parameter.
            json.put("activeSource", HSLoanModuleInfoUtil.getAuthSourceNo());
            json.put("existSimplePsw", "0");
            json.put("userName", strUserName);
            json.put("idType", "131000000010");
            json.put("idNo", strUserId);
            json.put("province", "江苏");
            json.put("city", "南京");
            json.put("district", "玄武");
            json.put("address", "示例大道");
            json.put("occupation", "职员");
            // The host IP is read from DeviceInfoUtil at the moment the request is built.
            json.put("ip", DeviceInfoUtil.getHostIp());
            p.put("data", EPAEncryptProxy.pbeLocalEncrypt(json.toString()));
        } catch (Exception e) {
        }
        NetworkBeanRequest request = new NetworkBeanRequest(Request.Method.POST, UrlUtils.getFillInfoUrl(), paramsToString(p), listener, errorListener);
        request.setUomObject(requestUom);
        HSLoanVolleyUtil.addRequest(request);
    }

    /**
     * Form-encodes the entries in map iteration order, URL-encoding each key and value as UTF-8
     * and appending '&' after each pair. For example, {data="a b="} becomes "data=a+b%3D&". A null
     * or empty map returns null. Entries with a null key or value are skipped, so a map holding
     * only such entries returns "".
     */
    public static String paramsToString(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            String paramsEncoding = "utf-8";
            StringBuilder encodedParams = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                        encodedParams.append('=');
                        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                        encodedParams.append('&');
                    }
                }
                return encodedParams.toString();
            } catch (UnsupportedEncodingException uee) {
                // Java platforms must support UTF-8, so this wrapper is not expected to be thrown.
                throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
            }
        }
        return null;
    }

}
