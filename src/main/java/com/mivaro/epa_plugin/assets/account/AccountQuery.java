/*
 * Runs account queries over Volley: the change balance, the control amount, the withdrawable
 * balance parameter, the user's real-name status and the withdrawal fee switch. Each query builds
 * a URL from an EppUrlConfig base, packs its parameters as name/value pairs or an encoded data
 * value, and queues an EppJsonRequest on the shared VolleyRequestController. The balance, ctrlAmt
 * and withdraw queries read the JSON body in listeners of this class, put the extracted value into
 * the bean with setExtra, and pass the bean to the callback given through the matching setter. The
 * callback fields are read only when a response arrives, so each setter should be called before
 * its query. The last two queries hand the caller's listener straight to the request.
 */
package com.mivaro.epa_plugin.assets.account;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.config.EppUrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the error listener of most requests and as the second argument to
 * addToRequestQueueWithoutCache.
 */
public class AccountQuery extends BaseRequestErrorListener {

    /**
     * One callback per query; repeated calls of the same query on this instance all report to the
     * callback set last.
     */
    private ResultCallback2<ResponseBean> balanceCallback;
    private ResultCallback2<ResponseBean> ctrlAmtCallback;
    private ResultCallback2<ResponseBean> withdrawCallback;
    private ResultCallback2<ResponseBean> dataCallback;

    /**
     * A null bean is dropped without a callback. A missing body becomes define_error with a
     * network-problem message. On responseCode 0000 the responseData object goes into extra, and
     * other codes leave the bean as it came. In every case except a null bean, dataCallback is
     * called.
     */
    private Response.Listener<ResponseBean> responseDataListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            if (response == null) {
                return;
            }
            JSONObject json = response.getResult2();
            if (json == null) {
                response.setResponseCode("define_error");
                response.setResponseMsg("当前网络不佳，请稍后再试");
            } else {
                try {
                    // getString throws when responseCode is absent; the catch below logs it and
                    // the bean is still passed on.
                    if ("0000".equals(json.getString("responseCode"))) {
                        response.setExtra(json.getJSONObject("responseData"));
                    }
                } catch (Exception e) {
                    Logger.errorWithStack(e);
                }
            }
            if (dataCallback != null) {
                dataCallback.onResult(response);
            }
        }
    };


    public void setBalanceCallback(ResultCallback2<ResponseBean> balanceCallback) {
        this.balanceCallback = balanceCallback;
    }

    public void setCtrlAmtCallback(ResultCallback2<ResponseBean> ctrlAmtCallback) {
        this.ctrlAmtCallback = ctrlAmtCallback;
    }

    public void setWithdrawCallback(ResultCallback2<ResponseBean> callback) {
        this.withdrawCallback = callback;
    }

    /**
     * 零钱余额查询
     */
    public void queryAccountBalance() {
        // The service name goes as a plain pair, while the account and customer numbers are packed
        // into one map and sent as a single data pair through signAndEncodeParams.
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("service", "account_balance"));
        Map<String, String> params = new HashMap<>();
        params.put("accountNo", UserInfoUtil2.getAccountNo2());
        params.put("custNo", UserInfoUtil2.getCustNo2());
        values.add(new BasicNameValuePair("data", signAndEncodeParams(params)));

        // GET request with all pairs in the URL; objectListener interprets the reply.
        String url = buildUrl(EppUrlConfig.getInstance().balanceUrl, "yfbAccountBalance.do?", values);
        EppJsonRequest request = new EppJsonRequest(
                Request.Method.GET, url, null, objectListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Reads the success/object/errorCode/message reply shape rather than responseCode. Only bodies
     * with an object key are examined. success true stores the object's string in extra, success
     * false copies errorCode and message into the bean, and a missing success key leaves the bean
     * unchanged. A null body or one without object reaches balanceCallback untouched.
     */
    Response.Listener<ResponseBean> objectListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            if (response == null) {
                return;
            }
            JSONObject json = response.getResult2();

            if (json != null && json.has("object")) {
                try {
                    if (json.has("success")) {
                        if (json.getBoolean("success")) {
                            String data = json.getString("object");
                            response.setExtra(data);
                        } else {
                            response.setResponseCode(json.getString("errorCode"));
                            response.setResponseMsg(json.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    // A non-boolean success or a missing errorCode or message ends here as
                    // define_error with a parse-failure message.
                    response.setResponseCode("define_error");
                    response.setResponseMsg("数据解析异常，请稍后再试");
                }
            }

            // There is no null check here, so setBalanceCallback must be called before
            // queryAccountBalance.
            balanceCallback.onResult(response);
        }
    };

    /**
     * Sets extra only when the body's responseCode is 0000. A success without responseData or
     * without ctrlAmt yields an empty string. A null bean, a null body or a missing responseCode
     * throws inside the outer try, is logged, and the bean (or null) still reaches the callback.
     */
    private Response.Listener<ResponseBean> ctrlAmtListener = new Response.Listener<ResponseBean>() {

        @Override
        public void onResponse(ResponseBean responseBean) {
            String YES_CODE = "0000";
            try {
                JSONObject response = responseBean.getResult2();

                if (YES_CODE.equals(response.getString("responseCode"))) {
                    String ctrlAmt = "";
                    if (response.has("responseData")) {
                        // Errors inside responseData are swallowed, so a malformed data block
                        // still reports success with ctrlAmt "".
                        try {
                            JSONObject data = response.getJSONObject("responseData");
                            if (data.has("ctrlAmt")) {
                                ctrlAmt = data.getString("ctrlAmt");
                            }
                        } catch (Exception e) {
                        }
                    }
                    responseBean.setExtra(ctrlAmt);
                }
            } catch (Exception e) {
                Logger.errorWithStack(e);
            }
            if (ctrlAmtCallback != null) {
                ctrlAmtCallback.onResult(responseBean);
            }
        }
    };

    /**
     * 查询账户余额接口中的 ctrlAmt
     */
    public void queryCtrlAmt() {
        List<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("service", "query_Account_Balance"));
        String url = EppUrlConfig.getInstance().accountUrl + "queryAccountBalance.do";
        // Uses the constructor that takes the pairs directly, with no explicit method, unlike the
        // GET requests built elsewhere in this class.
        EppJsonRequest request = new EppJsonRequest(url, values, ctrlAmtListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 查询应用参数 withdrawBalance
     */
    public void queryWithdrawBalance() {
        try {
            // Service and paramKey are fixed in the query string, so the POST carries no body.
            String url = EppUrlConfig.getInstance().baseUrl + "preview/queryAppParamSet.do?service=queryAppParamSet&paramKey=withdrawBalance";
            EppJsonRequest request = new EppJsonRequest(
                    Request.Method.POST, url, null
                    , new Response.Listener<ResponseBean>() {
                // withdrawCallback gets the bean with withdrawBalance in extra only on
                // responseCode 0000 with responseData and withdrawBalance present. A missing body,
                // any other code, or a parse failure gives null, and so does a Volley error below,
                // so callers only test for null.
                @Override
                public void onResponse(ResponseBean response) {
                    if (response == null) {
                        return;
                    }
                    JSONObject json = response.getResult2();
                    if (json == null) {
                        response.setResponseCode("define_error");
                        response.setResponseMsg("当前网络不佳，请稍后再试");
                    } else {
                        try {
                            String YES_CODE = "0000";
                            if (YES_CODE.equals(json.getString("responseCode"))) {
                                JSONObject data = json.getJSONObject("responseData");
                                String amt = data.getString("withdrawBalance");
                                response.setExtra(amt);
                                if (withdrawCallback != null) {
                                    withdrawCallback.onResult(response);
                                }
                                // Returns so that the fall-through below does not send a second,
                                // null result.
                                return;
                            }
                        } catch (Exception e) {
                            Logger.errorWithStack(e);
                        }
                    }
                    if (withdrawCallback != null) {
                        withdrawCallback.onResult(null);
                    }

                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (withdrawCallback != null) {
                                withdrawCallback.onResult(null);
                            }
                        }
                    });
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户实名情况
     */
    public void queryUserAuthAndLevel(Response.Listener<ResponseBean> listener) {
        List<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("service", "queryUserAuthAndLevel"));
        // The data pair is the encoding of an empty JSON object, "{}".
        JSONObject data = new JSONObject();

        values.add(new BasicNameValuePair("data", DataEncoder.encodeData(data.toString())));
        StringBuffer url = new StringBuffer(EppUrlConfig.getInstance().baseUrl);
        // The pairs are form-encoded as UTF-8 into the query string.
        url.append("account/queryUserAuthAndLevel.do?").append(URLEncodedUtils.format(values, "UTF-8"));
        EppJsonRequest request = new EppJsonRequest(
                Request.Method.GET, url.toString(), null, listener, this);
        // Uses addToRequestQueue rather than the WithoutCache variant; the caller's listener
        // receives the raw bean.
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * listener receives the bean on success and null on any Volley error, so it must accept null.
     */
    public void queryWithdrawPoundageSwitch(final Response.Listener<ResponseBean> listener) {

        JSONObject data = new JSONObject();
        // The encoded data is appended as is, without the URLEncodedUtils formatting used in
        // queryUserAuthAndLevel.
        String reqData = "data=" + DataEncoder.encodeData(data.toString());
        StringBuilder url = new StringBuilder(EppUrlConfig.getInstance().ftis2SswgsUrl)
                .append("personWithdrawPoundageSwitch")
                .append("?")
                .append(reqData);
        Logger.errorWithTag("personWithdrawPoundageSwitch", url.toString());
        EppJsonRequest request = new EppJsonRequest(
                Request.Method.GET, url.toString(), null, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("请求不到");
                listener.onResponse(null);
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }
}
