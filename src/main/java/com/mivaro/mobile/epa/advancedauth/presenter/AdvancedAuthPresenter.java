/*
 * Sends three identity-verification calls to the FTIS2 basic server and passes the parsed replies
 * back to callers. Each method builds a JSON object and places it under the single form key data.
 * The two real-auth calls encrypt that JSON with EPAEncryptProxy; the status query sends it plain.
 * Each body is encoded with EpaBeanRequest.paramsToString, wrapped in a NetworkBeanRequest, given
 * headers by AdvancedVolleyUtil and queued on the shared VolleyRequestController. Replies arrive
 * as NetworkBean and are rewrapped into BasicBean; the face-verify call can resend itself from an
 * error dialog, and both real-auth calls drop successful replies once the requesting Activity is
 * destroyed.
 */
package com.mivaro.mobile.epa.advancedauth.presenter;

import android.app.Activity;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.advancedauth.bean.BasicBean;
import com.mivaro.mobile.epa.advancedauth.net.EpaBeanRequest;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdvancedAuthPresenter {
    /**
     * Robust patch hook; each method and listener checks it first and returns early when a patch
     * handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Posts frontObjectId as imageObjectId, together with authSourceNo, to applyByFaceVerifyST. On
     * success resultListener gets a BasicBean; on a network error a dialog offers to close the
     * liveness screen or to send again.
     */
    public void sendAuthSTRequest(final UomBean uomBean, final Activity requestActivity, final String authSourceNo,
                                  final String frontObjectId, final Response.Listener<BasicBean> resultListener) {
        if (PatchProxy.proxy(new Object[]{uomBean, requestActivity, authSourceNo, frontObjectId, resultListener}, this, changeQuickRedirect, false,
                10958, new Class[]{UomBean.class, Activity.class, String.class, String.class, Response.Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic)
                + "advancedRealAuth/applyByFaceVerifyST.do";
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imageObjectId", frontObjectId);
            jsonObject.put("authSourceNo", authSourceNo);
            jsonObject.put("terminalNo", "45");    //易付通标准终端号，目前为固定值
            // If building or encrypting the JSON throws, the exception is swallowed and params
            // stays empty, so paramsToString returns null as the body.
            params.put("data", EPAEncryptProxy.pbeLocalEncrypt(jsonObject.toString()));
        } catch (Exception e) {
        }

        Response.ErrorListener errorListener;
        NetworkBeanRequest authRequest = new NetworkBeanRequest(url, EpaBeanRequest.paramsToString(params),
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10961,
                                new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Drops the reply if requestActivity has been destroyed, so resultListener
                        // is never called for a screen that is gone.
                        if (ActivityLifeCycleUtil.isActivityDestory(requestActivity)) {
                            return;
                        }
                        // Every response code, including server-side error codes, reaches
                        // resultListener through onResponse; the caller has to check the code.
                        resultListener.onResponse(new BasicBean(response.result));
                    }
                }, errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10962,
                        new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is shown on the activity held by STLiveProxy, not on requestActivity,
                // and the error is ignored if that activity is already destroyed.
                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                    return;
                }

                CustomAlertDialog.showNoTitleTwoBtn(STLiveProxy.getInstance().getSTSilentActivity().getFragmentManager(),
                        VolleyErrorHelper.getMessage(error), "放弃", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10963,
                                        new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The first button closes the liveness screen, using the
                                // application instance as context.
                                STLiveProxy.getInstance().close(EpaKitsApplication.getInstance());
                            }
                        }, "再试一次", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10964,
                                        new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The second button repeats the whole call with the same
                                // arguments, building a fresh request; repeats have no count
                                // limit, and each one needs a tap.
                                sendAuthSTRequest(uomBean, requestActivity, authSourceNo, frontObjectId, resultListener);
                            }
                        }, false);
            }
        });
        authRequest.setUomObject(uomBean);
        // Headers must be set before queuing, because the queue runs this same request object.
        AdvancedVolleyUtil.addRequestHeader(authRequest);
        VolleyRequestController.getInstance().addToRequestQueue(authRequest);
    }

    /**
    * @methodname :sendAuthStatusRequest
     * @description :在场景触发的时候根据返回的鉴权状态决定是否拉起实人
     */
    public void sendAuthStatusRequest(final Response.Listener<BasicBean> listener, Response.ErrorListener errorListener) {
        if (PatchProxy.proxy(new Object[]{listener, errorListener}, this, changeQuickRedirect, false, 10959,
                new Class[]{Response.Listener.class, Response.ErrorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("authSourceNo", ModuleInfoUtil.getAuthSourceNo());
            // Unlike the two real-auth calls, this payload is sent unencrypted.
            params.put("data", jsonObject.toString());
        } catch (Exception e) {
        }
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic)
                + "advancedAuth/queryUserIdentityVerifyStatus.do";
        NetworkBeanRequest request = new NetworkBeanRequest(url, EpaBeanRequest.paramsToString(params),
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10965,
                                new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // No Activity check is made here, and network errors go straight to the
                        // caller's errorListener.
                        listener.onResponse(new BasicBean(response.getResult()));
                    }
                }, errorListener);
        AdvancedVolleyUtil.addRequestHeader(request);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * 提交OCR信息并进行身份证核验
     */
    public void sendAuthIdSTRequest(final Activity requestActivity, final String authSourceNo,
                                    final Map<String, String> objectIds, final String photoSource, final IAdvancedReqResult reqResult, final UomBean uomBean) {
        if (PatchProxy.proxy(new Object[]{requestActivity, authSourceNo, objectIds, photoSource, reqResult, uomBean}, this,
                changeQuickRedirect, false, 10960, new Class[]{Activity.class, String.class, Map.class, String.class,
                        IAdvancedReqResult.class, UomBean.class}, Void.TYPE).isSupported) {
            return;
        }

        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic)
                + "advancedRealAuth/idCardOcrAndVerifyForMobile.do";
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject();
            // A key missing from objectIds gives null, and JSONObject.put with a null value
            // removes the mapping, so such ids are left out of the payload instead of being sent
            // as null.
            jsonObject.put("frontObjectId", objectIds.get("frontObjectId"));
            jsonObject.put("backObjectId", objectIds.get("backObjectId"));
            jsonObject.put("frontCutObjectId", objectIds.get("frontCutObjectId"));
            // backCutObjectId is always sent as an empty string, and sceneSource is also fixed.
            jsonObject.put("backCutObjectId", "");
            jsonObject.put("sceneSource", "04");
            jsonObject.put("authSourceNo", authSourceNo);  // 易付通后台生成的唯一核身流程号
            jsonObject.put("terminalNo", "45");  // 易付通标准终端号，目前为固定值
            jsonObject.put("photoSource", photoSource);
            jsonObject.put("egoAppToken", RiskInfoProxy.getDfpToken());

            params.put("data", EPAEncryptProxy.pbeLocalEncrypt(jsonObject.toString()));
        } catch (Exception e) {
        }
        NetworkBeanRequest request = new NetworkBeanRequest(url, EpaBeanRequest.paramsToString(params),
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10966,
                                new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (ActivityLifeCycleUtil.isActivityDestory(requestActivity)) {
                            return;
                        }
                        BasicBean basicBean = new BasicBean(response.result);
                        // Code A544 ends the flow here: the ID-card screen is closed, the progress
                        // dialog is dismissed, and the server message is shown in a one-button
                        // dialog with no click action; reqResult is not called in this case.
                        if ("A544".equals(basicBean.getResponseCode())) {
                            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                            ProgressViewDialog.getInstance().dismissProgressDialog();
                            CustomAlertDialog.showNoTitleRightBtn(requestActivity.getFragmentManager(), basicBean.getResponseMsg(), "确定", null, false);
                        } else {
                            // Every other code, failures included, goes to reqResult.success for
                            // the caller to inspect.
                            reqResult.success(basicBean);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10967,
                        new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network errors become a display message; unlike the success path, this runs even
                // if requestActivity is destroyed.
                reqResult.fail(VolleyErrorHelper.getMessage(error));
            }
        });
        request.setUomObject(uomBean);
        AdvancedVolleyUtil.addRequestHeader(request);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * Callback for sendAuthIdSTRequest: success receives every parsed reply except code A544, and
     * fail receives the message from VolleyErrorHelper.
     */
    public interface IAdvancedReqResult {
        void success(BasicBean response);

        void fail(String error);
    }
}
