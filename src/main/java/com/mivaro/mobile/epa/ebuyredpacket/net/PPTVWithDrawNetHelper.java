/*
 * Sends four withdrawal-related requests to the server: creating a withdraw order, submitting the
 * withdrawal, requesting an SMS code and verifying that code. Each method follows the same path.
 * It fills a JSONObject with parameters and encrypts its string form with
 * EpaEncrypt.pbeLocalEncrypt. It appends that ciphertext, URL-encoded, as the single "data"
 * parameter to a URL taken from EBuyRedPacketConfigNetwork. Then it queues a NetworkBeanRequest on
 * the shared VolleyRequestController. Replies are parsed into a bean and routed to the caller's
 * callback: response code "0000" is success, while any other code, an empty result or a Volley
 * error is reported as failure. The helper keeps no per-request state and enforces no order among
 * the calls.
 */
package com.mivaro.mobile.epa.ebuyredpacket.net;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.ebuyredpacket.bean.CheckBeforeWithdrawBean;
import com.mivaro.mobile.epa.ebuyredpacket.bean.RwBasicBean;
import com.mivaro.mobile.epa.ebuyredpacket.bean.WithdrawSubmitBean;
import com.mivaro.mobile.epa.ebuyredpacket.config.EBuyRedPacketConfigNetwork;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户提现网络请求工具类
 */

public class PPTVWithDrawNetHelper {

    /**
     * Never assigned in this class; every method and listener passes it to PatchProxy.proxy, so
     * whether a call is redirected depends on what the Robust patch library stores here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建提现订单
     */
    public void sendCheckBeforeWithdrawReq(String amount, String cardNo, String bankCode, String quickAuthId, final CheckBeforeWithdrawCallBack callBack) {

        // If PatchProxy reports the call as supported by an installed patch, the patch has handled
        // it and the body below is skipped entirely, so no request is sent from here.
        if (PatchProxy.proxy(new Object[]{amount, cardNo, bankCode, quickAuthId, callBack}, this, changeQuickRedirect, false, 11469, new Class[]{String.class, String.class, String.class, String.class, CheckBeforeWithdrawCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The encoded query is appended straight to this string with no '?' or '&' inserted, so
        // the configured URL has to end with the right separator for the parameter to parse.
        String server = EBuyRedPacketConfigNetwork.getConfigNetwork().getCreateWithdrawOrderUrl();
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Android's JSONObject.put removes the key when the value is null, so a null amount, card
        // number, bank code or auth id is simply left out of the payload rather than sent as null.
        JSONObject requestData = new JSONObject();

        try {
            requestData.put("orderAmount", amount);
            requestData.put("bankCode", bankCode);
            requestData.put("cardNo", cardNo);
            requestData.put("quickAuthId", quickAuthId);
            // Client IP, device id and risk token are gathered here at call time, unlike
            // sendSubmitWithdrawReq, which takes the same three values from its Bundle.
            requestData.put("clientIp", DeviceInfoUtil.getHostIp());
            requestData.put("deviceId", DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()));
            requestData.put("appToken", RiskTokenUtil.getInstance().getToken());
        } catch (JSONException e) {
        }
        // Only the encrypted JSON travels in the URL; if a put above had thrown, the catch ignores
        // it and whatever was filled in so far is still encrypted and sent.
        nvps.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(requestData.toString())));

        // URLEncodedUtils.format form-encodes the pair, so a ciphertext such as "a+b=" becomes
        // "data=a%2Bb%3D" and survives as one query value.
        server += URLEncodedUtils.format(nvps, "UTF-8");

        // The success listener and the error listener below are mutually exclusive, so callBack
        // gets exactly one checkSuccess or checkFailed per request unless a patch intercepts the
        // listener.
        NetworkBeanRequest request = new NetworkBeanRequest(server, new Response.Listener<NetworkBean>() {

            @Override
            public void onResponse(NetworkBean resp) {

                if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 11473, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null reply or a reply without a result cannot be parsed, so it is reported as
                // a failure with an empty code and "no_data".
                if (resp != null && resp.result != null) {
                    CheckBeforeWithdrawBean bean = new CheckBeforeWithdrawBean();
                    bean.analyzerJson(resp.result);

                    // Only the literal code "0000" counts as success; a null or any other code
                    // goes to checkFailed with the server's own code and message.
                    if ("0000".equals(bean.responseCode)) {
                        if (callBack != null) {
                            callBack.checkSuccess(bean);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.checkFailed(bean.responseCode, bean.responseMsg);
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.checkFailed("", "no_data");
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11474, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures carry an empty response code, which is how a caller can tell
                // them apart from server-side rejections that always pass bean.responseCode.
                if (callBack != null) {
                    callBack.checkFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });

        // Nothing is sent until this call; the method returns immediately and the outcome arrives
        // only through callBack, which may be null, since every callback use above is
        // null-guarded.
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendCheckBeforeWithdrawReq", false);
    }

    /**
     * 用户提现
     */

    public void sendSubmitWithdrawReq(Bundle bundle, final SubmitWithdrawCallBack callBack) {

        // Patched calls return here before bundle is touched; otherwise bundle must be non-null or
        // the first getString below throws NullPointerException.
        if (PatchProxy.proxy(new Object[]{bundle, callBack}, this, changeQuickRedirect, false, 11470, new Class[]{Bundle.class, SubmitWithdrawCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String server = EBuyRedPacketConfigNetwork.getConfigNetwork().getWithdrawSubmitUrl();
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Bundle.getString returns null for absent keys, and put then drops them, so a caller that
        // omits, for example, "smgCode" sends a payload without that field.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("consumeValidateId", bundle.getString("consumeValidateId"));
            requestData.put("consumeNo", bundle.getString("consumeNo"));
            requestData.put("pwdType", bundle.getString("pwdType"));
            requestData.put("passWord", bundle.getString("passWord"));
            requestData.put("quickAuthId", bundle.getString("quickAuthId"));
            requestData.put("smgCode", bundle.getString("smgCode"));
            // Client IP, device id and app token are copied from the caller's Bundle rather than
            // looked up again, so the caller is responsible for supplying them.
            requestData.put("clientIp", bundle.getString("clientIp"));
            requestData.put("deviceId", bundle.getString("deviceId"));
            requestData.put("appToken", bundle.getString("appToken"));
        } catch (JSONException e) {

        }
        // The password value from the Bundle is part of this JSON and reaches the URL only inside
        // the encrypted "data" string.
        nvps.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(requestData.toString())));

        server += URLEncodedUtils.format(nvps, "UTF-8");

        NetworkBeanRequest request = new NetworkBeanRequest(server, new Response.Listener<NetworkBean>() {

            @Override
            public void onResponse(NetworkBean resp) {

                if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 11475, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same three-way outcome as the order request: parsed success, server failure with
                // its code, or "no_data" when the result is missing.
                if (resp != null && resp.result != null) {
                    WithdrawSubmitBean bean = new WithdrawSubmitBean();
                    bean.analyzerJson(resp.result);

                    // The parsed WithdrawSubmitBean is handed to submitSuccess only for code
                    // "0000"; otherwise only its code and message are passed on.
                    if ("0000".equals(bean.responseCode)) {
                        if (callBack != null) {
                            callBack.submitSuccess(bean);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.submitFailed(bean.responseCode, bean.responseMsg);
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.submitFailed("", "no_data");
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11476, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    // VolleyErrorHelper turns the Volley error into the message string; the code
                    // argument stays empty for every transport failure.
                    callBack.submitFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });

        // Queues the submit request; as with the other methods, the result is delivered
        // asynchronously through callBack.
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendSubmitWithdrawReq", false);
    }

    /**
     * 提现获取验证码
     */

    public void sendGetSmsReq(String consumeNo, final GetSmsCallBack callBack) {

        // Patched calls return before any request is built.
        if (PatchProxy.proxy(new Object[]{consumeNo, callBack}, this, changeQuickRedirect, false, 11471, new Class[]{String.class, GetSmsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String server = EBuyRedPacketConfigNetwork.getConfigNetwork().getSmgUrl();
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        JSONObject requestData = new JSONObject();

        try {
            // consumeNo is the only field sent; if it is null the encrypted payload is just an
            // empty JSON object.
            requestData.put("consumeNo", consumeNo);
        } catch (JSONException e) {
        }
        nvps.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(requestData.toString())));

        server += URLEncodedUtils.format(nvps, "UTF-8");

        NetworkBeanRequest request = new NetworkBeanRequest(server, new Response.Listener<NetworkBean>() {

            @Override
            public void onResponse(NetworkBean resp) {

                if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 11477, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resp != null && resp.result != null) {
                    // RwBasicBean parses the result in its constructor instead of through
                    // analyzerJson, and on success nothing from it is forwarded, since getSuccess
                    // takes no arguments.
                    RwBasicBean bean = new RwBasicBean(resp.result);

                    if ("0000".equals(bean.responseCode)) {
                        if (callBack != null) {
                            callBack.getSuccess();
                        }
                    } else {
                        if (callBack != null) {
                            callBack.getFailed(bean.responseCode, bean.responseMsg);
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.getFailed("", "no_data");
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11478, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.getFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });

        // Queues the SMS request; failure is reported through getFailed with the same empty-code
        // convention as the other methods.
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendGetSmsReq", false);
    }

    /**
     * 提现短信验证
     */

    public void sendVerifySmsReq(String smgCode, String consumeNo, String redPacketSmgValidateId, final VerifySmsCallBack callBack) {

        // Patched calls return before any request is built.
        if (PatchProxy.proxy(new Object[]{smgCode, consumeNo, redPacketSmgValidateId, callBack}, this, changeQuickRedirect, false, 11472, new Class[]{String.class, String.class, String.class, VerifySmsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String server = EBuyRedPacketConfigNetwork.getConfigNetwork().getValidateSmgUrl();
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        JSONObject requestData = new JSONObject();

        try {
            requestData.put("smgCode", smgCode);
            requestData.put("consumeNo", consumeNo);
            // Null arguments are dropped from the JSON by put, so the server receives only the
            // fields actually supplied.
            requestData.put("redPacketSmgValidateId", redPacketSmgValidateId);
        } catch (JSONException e) {
        }
        nvps.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(requestData.toString())));

        server += URLEncodedUtils.format(nvps, "UTF-8");

        NetworkBeanRequest request = new NetworkBeanRequest(server, new Response.Listener<NetworkBean>() {

            @Override
            public void onResponse(NetworkBean resp) {

                if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 11479, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resp != null && resp.result != null) {
                    RwBasicBean bean = new RwBasicBean(resp.result);

                    if ("0000".equals(bean.responseCode)) {
                        if (callBack != null) {
                            // Unlike the SMS request, the parsed RwBasicBean is passed to
                            // verifySuccess, so the caller can read the fields of the reply.
                            callBack.verifySuccess(bean);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.verifyFailed(bean.responseCode, bean.responseMsg);
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.verifyFailed("", "no_data");
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11480, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    // Transport failures again arrive with an empty code and a message from
                    // VolleyErrorHelper.
                    callBack.verifyFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });

        // The request is queued here and the method returns at once; callBack is notified later.
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendGetSmsReq", false);
    }

    /**
     * Receives the outcome of sendSubmitWithdrawReq; submitFailed's code is empty for both
     * "no_data" and network errors and is the server's code otherwise.
     */
    public interface SubmitWithdrawCallBack {
        void submitSuccess(WithdrawSubmitBean bean);

        void submitFailed(String responseCode, String responseMsg);
    }

    /**
     * Receives the outcome of sendCheckBeforeWithdrawReq; checkSuccess gets the bean filled by
     * analyzerJson from the reply's result.
     */
    public interface CheckBeforeWithdrawCallBack {

        void checkSuccess(CheckBeforeWithdrawBean createOrderBean);

        void checkFailed(String responseCode, String responseMsg);
    }

    /**
     * Receives the outcome of sendGetSmsReq; success carries no data, failure carries the same
     * code and message pair as the other callbacks.
     */
    public interface GetSmsCallBack {

        void getSuccess();

        void getFailed(String responseCode, String responseMsg);
    }

    /**
     * Receives the outcome of sendVerifySmsReq; verifySuccess is called only for response code
     * "0000", with the bean built from the reply's result.
     */
    public interface VerifySmsCallBack {

        void verifySuccess(RwBasicBean bean);

        void verifyFailed(String responseCode, String responseMsg);
    }
}
