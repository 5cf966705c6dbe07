/*
 * Queries a user's fund account status and opens a shortcut fund account, each through one queued
 * request. Results reach callers through callbacks set beforehand. The query wraps its result JSON
 * in a FundAccountInfo stored as the response's extra, while the open call passes the raw response
 * on. Query failures dismiss the loading dialog and show a message through a local error listener;
 * open failures go to the inherited base error listener.
 */
package com.mivaro.epa_plugin.bankcardmanager.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.bankcardmanager.bean.FundAccountInfo;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.NetErrorMessages;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AccountQueryHelper extends BaseRequestErrorListener {

    /**
     * setQueryCallback must be called before a query response arrives, since queryListener calls
     * it without a null check; openCallback is optional.
     */
    private ResultCallback2<ResponseBean> queryCallback;
    private ResultCallback2<ResponseBean> openCallback;

    public void setQueryCallback(ResultCallback2<ResponseBean> queryCallback) {
        this.queryCallback = queryCallback;
    }

    public void setOpenCallback(ResultCallback2<ResponseBean> openCallback) {
        this.openCallback = openCallback;
    }

    public void queryAccountStatus(String accountNo){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "bof_mobile_query_account"));
        params.add(new BasicNameValuePair("partner", "EPP-MOBILE"));
        // The argument is sent as companyId, while accountNo comes from the stored user info.
        params.add(new BasicNameValuePair("companyId", accountNo));
        params.add(new BasicNameValuePair("accountNo", UserInfoUtil2.getAccountNo2()));
        StringBuffer url = new StringBuffer(EppUrlConfig.getInstance().purseUrl).append("purseAppdataHandleCommon.do");
        EppJsonRequest request = new EppJsonRequest(url.toString(), params, queryListener, errorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    private Response.Listener<ResponseBean> queryListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            // A null response returns silently, with no message and no callback, unlike
            // openListener.
            if (response == null)return;
            JSONObject object = response.getResult2();
            Logger.debugWithTag("account status json data:",object.toString());
            FundAccountInfo info = new FundAccountInfo(object);
            // The parsed FundAccountInfo rides along as the response's extra rather than replacing
            // the response.
            response.setExtra(info);
            queryCallback.onResult(response);
        }
    };


    //快捷开户
    public void openShortcutAccount(){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "bof_mobile_shortcut_open_account"));
        StringBuffer data = new StringBuffer();
        // The values are joined into one query string before DataEncoder runs, without URL
        // escaping, e.g. partner=EPP-MOBILE&accountNo=123&accountName=abc.
        data.append("partner=EPP-MOBILE").append("&accountNo=" + UserInfoUtil2.getAccountNo2()).append("&accountName=" + UserInfoUtil2.getLogonId2());
        StringBuffer url = new StringBuffer(EppUrlConfig.getInstance().fundServiceUrl).append("doubleFund.do");
        String endata = DataEncoder.encode(data.toString());
        params.add(new BasicNameValuePair("data", endata));
        // Failures of this request go to this object's inherited error handling, not to
        // errorListener above.
        EppJsonRequest request = new EppJsonRequest(url.toString(), params, openListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LoadingDialog3.getInstance().dismiss();
            String message = NetErrorMessages.getErrorMessage(error);
            MessageUtil.showMessage(message);
        }
    };

    Response.Listener<ResponseBean> openListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            if (response == null) {
                MessageUtil.showMessage("您的网络不可用，请检查下您的网络状况吧！");
                return;
            }
            if (openCallback != null) {
                openCallback.onResult(response);
            }
        }
    };

}
