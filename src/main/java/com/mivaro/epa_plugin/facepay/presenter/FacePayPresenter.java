/*
 * Drives the face-pay enrolment flow between a view and a network service. Each public method
 * sends one request through FacePayService with its own private response listener, and the
 * listeners turn response codes into FacePayView callbacks or toast messages. The steps are linked
 * through callbacks: queryStatus reports an existing alias or audit alias, validatePassword hands
 * back a result carrying spwdSessionId, and openFacePay may switch to SMS or, on code 3616, call
 * auditFacePay itself with the view's request parameters and a token from the result. Every
 * success listener ignores null responses and finished activities. All requests share one error
 * listener.
 */
package com.mivaro.epa_plugin.facepay.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制人脸识别
 */

public class FacePayPresenter {

    /**
     * Receives every outcome; its getActivity2 is checked on each success response so that late
     * results for a closed screen are dropped.
     */
    private final FacePayView view;
    private final FacePayService service;

    public FacePayPresenter(FacePayView view, FacePayService service) {
        this.view = view;
        this.service = service;
    }

    /**
     * Callbacks fired by the listeners below; getRequestParams is only read by openListener, which
     * passes that map to auditFacePay on code 3616.
     */
    public interface FacePayView {
        void onNeedSms();

        void onFacePayNotOpened();

        void showError(String error);

        void onParseError();

        void onValidateResult(ResponseBean response);

        Activity getActivity2();

        void onSuccess();

        void onTokenRequired();

        void onAliasFound(String alias);

        void onAuditComplete();

        void onAuditAliasFound(String auditAlias);

        Map<String, String> getRequestParams();
    }

    /**
     * Each call takes a success and an error listener; the presenter always passes its own private
     * listeners, so results reach the view only through them.
     */
    public interface FacePayService {
        void queryFacePayStatus(Response.Listener<ResponseBean> listener
                , Response.ErrorListener errorListener);

        void validateSpwd(String spwd, String type, Response.Listener<ResponseBean> listener
                , Response.ErrorListener errorListener);

        void openFacePayBySms(JSONObject params, Response.Listener<ResponseBean> listener
                , Response.ErrorListener errorListener);

        void openFacePayCsi(JSONObject params, Response.Listener<ResponseBean> listener
                , Response.ErrorListener errorListener);

        void auditFacePay(JSONObject params, Response.Listener<ResponseBean> listener
                , Response.ErrorListener errorListener);
    }

    //查询面部识别状态，判断是否显示开通
    public void queryStatus(){
        // Handled by aliasListener; on code 0000 with no alias in either array it calls
        // onFacePayNotOpened without dismissing LoadingDialog3, leaving any shown dialog to the
        // view.
        service.queryFacePayStatus(aliasListener, errorListener);
    }

    //校验消费密码
    public void validatePassword(String spwd, String type){
        // spwdListener never dismisses LoadingDialog3, so only errorListener or the view closes it
        // after this call.
        service.validateSpwd(spwd, type, spwdListener, errorListener);
    }

    //校验消费密码后开通面部识别
    public void openFacePay(JSONObject params){
        service.openFacePayCsi(params, openListener, errorListener);
    }

    //发验证码
    public void openFacePayBySms(JSONObject params){
        // smsListener reports code 0000 through onSuccess, the same callback openListener uses for
        // a successful open.
        service.openFacePayBySms(params, smsListener, errorListener);
    }

    //校验验证码后审核面部识别
    public void auditFacePay(Map<String, String> params, String token){
        // Writes into the caller's map, replacing any existing token, so the token stays in that
        // map afterwards; from openListener it may be an empty string.
        params.put("token", token);
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Only imageAction is wrapped in a one-element array, e.g. imageAction "abc" is
                // sent as ["abc"]; every other entry is sent as a plain string.
                if ("imageAction".equals(entry.getKey())) {
                    JSONArray imageAction = new JSONArray();
                    imageAction.put(entry.getValue());
                    jsonObject.put(entry.getKey(), imageAction);
                } else {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // A failed put is only printed and the partly filled object is still sent.
            e.printStackTrace();
        }
        service.auditFacePay(jsonObject, auditListener, errorListener);
    }

    //查询面部识别状态，判断是否显示开通后的回调
    private Response.Listener<ResponseBean> aliasListener = new Response.Listener<ResponseBean>() {
        public void onResponse(ResponseBean response) {
            if(response==null||ActivityStateUtils.isFinished(view.getActivity2())){
                return;
            }
            if("0000".equals(response.getResponseCode())){
                // isNull is also true for a JSON null value, so only a present, non-null
                // userAliass array is looked at, and only its first element is passed on.
                if(response.getResult2()!=null&&!response.getResult2().isNull("userAliass")){
                    JSONArray array=response.getResult2().optJSONArray("userAliass");
                    if(array!=null&&array.length()>0){
                        LoadingDialog3.getInstance().dismiss();
                        view.onAliasFound(array.optString(0));
                        return;
                    }
                }
                // Checked only when no userAliass entry was found, so an existing alias takes
                // precedence over an audit alias.
                if(response.getResult2()!=null&&!response.getResult2().isNull("auditUserAliass")){
                    JSONArray array=response.getResult2().optJSONArray("auditUserAliass");
                    if(array!=null&&array.length()>0){
                        LoadingDialog3.getInstance().dismiss();
                        view.onAuditAliasFound(array.optString(0));
                        return;
                    }
                }
                view.onFacePayNotOpened();
            }else if("U002".equals(response.getResponseCode())){
                LoadingDialog3.getInstance().dismiss();
                view.showError(response.getResponseMsg());
            }else if("U003".equals(response.getResponseCode())){
                LoadingDialog3.getInstance().dismiss();
                view.onAuditComplete();
            }else{
                LoadingDialog3.getInstance().dismiss();
                MessageUtil.showMessage(response.getResponseMsg());
            }
        }
    };

    //校验消费密码后的回调
    private Response.Listener<ResponseBean> spwdListener = new Response.Listener<ResponseBean>() {
        public void onResponse(ResponseBean response) {
            if(response==null||ActivityStateUtils.isFinished(view.getActivity2())){
                return;
            }
            if("0000".equals(response.getResponseCode())){
                JSONObject result=response.getResult2();
                // A 0000 response counts as valid only when its result holds a non-null
                // spwdSessionId; otherwise it is treated as a parse error.
                if (result != null && !result.isNull("spwdSessionId")) {
                    view.onValidateResult(response);
                } else {
                    view.onParseError();
                    MessageUtil.showMessage("数据解析出了一点错误");
                }
            }else{
                // When the failure message is empty the view is not notified at all, so
                // onParseError only fires together with a visible message.
                if(!TextUtils.isEmpty(response.getResponseMsg())){
                    view.onParseError();
                    MessageUtil.showMessage(response.getResponseMsg());
                }
            }
        }
    };

    //开通面部识别的回调
    private Response.Listener<ResponseBean> openListener = new Response.Listener<ResponseBean>() {
        public void onResponse(ResponseBean response) {
            // Dismissed before the guard, so the dialog closes even when the response is null or
            // the activity has finished.
            LoadingDialog3.getInstance().dismiss();
            if(response==null||ActivityStateUtils.isFinished(view.getActivity2())){
                return;
            }
            JSONObject result=response.getResult2();
            if(result!=null){
                // needSms "1" is checked before the response code, so it leads to onNeedSms
                // whatever the code is.
                if("1".equals(result.optString("needSms"))){
                    view.onNeedSms();
                    return;
                }
            }else{
                // A missing result stops here, so even a 0000 code without a result body never
                // reaches onSuccess.
                MessageUtil.showMessage("数据解析出了一点错误");
                return;
            }
            if("0000".equals(response.getResponseCode())){
                view.onSuccess();
            } else if("3601".equals(response.getResponseCode())){
                view.onTokenRequired();
            } else if ("3602".equals(response.getResponseCode())) {
                view.onNeedSms();
            } else if ("3616".equals(response.getResponseCode())) {
                // Defaults to an empty string; any failure reading the token is swallowed and the
                // audit still goes out.
                String token="";
                try{
                    if(result.has("token")){
                        token=response.getResult2().getString("token");
                    }
                }catch (Exception e){
                }
                // Chains straight into the audit request, whose outcome arrives in auditListener
                // rather than this listener.
                auditFacePay(view.getRequestParams(), token);
            } else {
                if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    MessageUtil.showMessage(response.getResponseMsg());
                }
            }
        }
    };

    //发送验证码的回调
    private Response.Listener<ResponseBean> smsListener=new Response.Listener<ResponseBean>() {
        public void onResponse(ResponseBean response) {
            LoadingDialog3.getInstance().dismiss();
            if(response==null||ActivityStateUtils.isFinished(view.getActivity2())){
                return;
            }
            if ("0000".equals(response.getResponseCode())) {
                view.onSuccess();
            } else {
                if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    MessageUtil.showMessage(response.getResponseMsg());
                }
            }
        }
    };

    //审核面部识别的回调
    private Response.Listener<ResponseBean> auditListener = new Response.Listener<ResponseBean>() {
        public void onResponse(ResponseBean response) {
            if (response == null || ActivityStateUtils.isFinished(view.getActivity2())) {
                return;
            }
            // Unlike openListener and smsListener, this listener does not dismiss LoadingDialog3.
            Logger.debugWithTag("auditFacePay", "response:" + response);
            if ("0000".equals(response.getResponseCode())) {
                view.onAuditComplete();
            } else {
                if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    MessageUtil.showMessage(response.getResponseMsg());
                }
            }
        }
    };
    /**
     * Shared by all five requests; it only closes the dialog and logs, so the view gets no
     * callback for network failures.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        public void onErrorResponse(VolleyError error) {
            LoadingDialog3.getInstance().dismiss();
            Logger.debugWithTag("wkq",error == null ? "FacePayPresenter error" : "FacePayPresenter "+error.getMessage());
        }
    };
}
