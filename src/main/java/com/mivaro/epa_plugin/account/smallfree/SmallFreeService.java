/*
 * Sends three kinds of request and hands each answer to one callback field. queryJotPayStatus
 * sends a GET to the pay-type service and parses the answer into a SmallFreeSetting for
 * infoCallback. setJotPay posts the new limit with its verification data to the same service and
 * passes the raw ResponseBean to queryCallback. querySmallAccountSetting sends a GET to the user
 * service and wraps the result object in a SmallFreeResult for statusCallback. Each listener reads
 * its callback field only when the answer arrives, so a callback set after sending but before the
 * answer still receives it.
 */
package com.mivaro.epa_plugin.account.smallfree;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.EPAFusionState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * Builds requests for the JotPay and small-account endpoints and routes the answers to the
 * registered callbacks. An unset callback means its answer is dropped. The service is also the
 * error listener for setJotPay and smallAccountSetting. setJotPay is a POST, the others are GETs.
 */
public class SmallFreeService extends BaseRequestErrorListener {

    /**
     * infoCallback receives queryJotPayStatus answers, statusCallback receives
     * querySmallAccountSetting answers and queryCallback receives setJotPay answers. errorCallback
     * is read only by queryErrorListener.
     */
    private ResultCallback2<SmallFreeSetting> infoCallback;
    private ResultCallback2<SmallFreeResult> statusCallback;
    private ResultCallback2<SmallFreeSetting> errorCallback;
    private ResultCallback2<ResponseBean> queryCallback;

    /**
     * Parses the answer's result object into a new SmallFreeSetting. A JSONException during
     * parsing is ignored, so the callback can receive a partly filled setting.
     */
    private Response.Listener<ResponseBean> queryListener = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            handleResult((ResponseBean) response);
        }

        public void handleResult(ResponseBean response) {
            if (null == response) {
                return;
            }
            if (infoCallback != null) {
                SmallFreeSetting r = new SmallFreeSetting();
                try {
                    r.parse(response.getResult2());
                } catch (JSONException e) {
                }
                infoCallback.onResult(r);
            }
        }
    };

    /**
     * A network error delivers an empty SmallFreeSetting to errorCallback, if one is set,
     * otherwise to infoCallback.
     */
    private Response.ErrorListener queryErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ResultCallback2<SmallFreeSetting> callback = errorCallback != null ? errorCallback : infoCallback;
            if (callback != null) {
                callback.onResult(new SmallFreeSetting());
            }
        }
    };

    /**
     * 开通结果回调
     */
    private Response.Listener<ResponseBean> setListener = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            handleResult((ResponseBean) response);
        }

        public void handleResult(ResponseBean response) {
            if (null == response) {
                return;
            }
            if (queryCallback != null) {
                queryCallback.onResult(response);
            }
        }
    };

    /**
     * Passes the answer's result object straight to the SmallFreeResult constructor.
     */
    private Response.Listener<ResponseBean> statusListener = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            handleResult((ResponseBean) response);
        }

        public void handleResult(ResponseBean response) {
            if (null == response) {
                return;
            }
            if (statusCallback != null) {
                SmallFreeResult r = new SmallFreeResult(response.getResult2());
                statusCallback.onResult(r);
            }
        }
    };


    /**
     * The data parameter is the DataEncoder form of "{}". Both parameters are form-encoded into
     * the query after "queryJotPay.do?", and queryErrorListener handles network errors.
     */
    public void queryJotPayStatus() {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("service",
                "queryJotPay"));
        JSONObject params = new JSONObject();
        parameters.add(new BasicNameValuePair("data", DataEncoder
                .encode(params.toString())));
        String mUrl = new StringBuffer(EppUrlConfig.getInstance().payTypeUrl)
                .append("queryJotPay.do?")
                .append(URLEncodedUtils.format(parameters, "UTF-8")).toString();

        EppJsonRequest request = new EppJsonRequest(
                Method.GET,
                mUrl, null, queryListener, queryErrorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(
                request, this);

    }

    /**
     * The JSON body is DataEncoder-encoded and sent in the form body of a POST, where
     * URLEncodedUtils encodes it again. The password is URL-encoded before it goes into the JSON,
     * so it must not be null, because URLEncoder.encode rejects null. The fragment uses
     * passwordType "00" for the simple password, "01" for the full password and "02" for
     * fingerprint.
     */
    public void setJotPay(String password, int amount, String status, String passwordType,
                          String iffaDeviceId, String outBizNo, String message, String iffaVersion, boolean needUpdateAuthdata)
            throws JSONException, UnsupportedEncodingException {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("service",
                "setJotPay"));
        JSONObject params = new JSONObject();
        params.put("status", status);
        params.put("passwordType", passwordType);
        params.put("password", URLEncoder.encode(password, "utf-8"));
        params.put("amount", String.valueOf(amount));

        // The fingerprint fields are always sent; for password saves the fragment passes empty
        // strings for them.
        params.put("iffaDeviceId", iffaDeviceId);
        params.put("outBizNo", outBizNo);
        params.put("message", message);
        params.put("iffaVersion", iffaVersion);
        // The device id, the fixed terminal type and the host app's package name are added on
        // every call.
        params.put("deviceId", DeviceInfoHelper.getDeviceId());
        params.put("fpTerminalType", "EPP_ANDROID");
        params.put("appId", EPAFusionState.getContext().getPackageName());
        if (needUpdateAuthdata) {
            params.put("needUpdateAuthdata", "1");
        } else {
            params.put("needUpdateAuthdata", "0");
        }

        parameters.add(new BasicNameValuePair("data", DataEncoder
                .encode(params.toString())));
        String mUrl = new StringBuffer(EppUrlConfig.getInstance().payTypeUrl)
                .append("setJotPay.do").toString();

        EppJsonRequest request = new EppJsonRequest(
                Method.POST,
                mUrl, setListener, this, URLEncodedUtils.format(parameters, "UTF-8"));
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(
                request, this);

    }

    public void setInfoCallback(ResultCallback2<SmallFreeSetting> callback) {
        infoCallback = callback;
    }

    public void setQueryCallback(ResultCallback2<ResponseBean> callback) {
        queryCallback = callback;
    }

    public void setStatusCallback(ResultCallback2<SmallFreeResult> callback) {
        statusCallback = callback;
    }

    /**
     * Requests the account setting with fixed values: flag "ego", the current account number, an
     * empty password, amount "0" and status "0". If encoding the map throws, the stack trace is
     * printed and the request still goes out with only the service parameter.
     */
    public void querySmallAccountSetting() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("service",
                "small_account_setting"));
        try {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("flag", "ego");
            paramsMap.put("accountNo", UserInfoUtil2.getAccountNo2());
            paramsMap.put("password", "");
            paramsMap.put("amount", "0");
            paramsMap.put("status", "0");
            parameters.add(new BasicNameValuePair("data", encodeParams(paramsMap)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mUrl = buildUrl("smallAccountSetting.do?", parameters);
        EppJsonRequest request = new EppJsonRequest(
                Method.GET,
                mUrl, null,  statusListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(
                request, this);
    }


    // 拼接用户服务地址、接口路径与请求参数
    private String buildUrl(String str, List<NameValuePair> parameters) {
        // The path argument carries its own "?" because the encoded parameters are appended right
        // after it. For example, "smallAccountSetting.do?" becomes userUrl followed by
        // "smallAccountSetting.do?service=small_account_setting&data=" and the encoded data.
        String url;
            url = new StringBuffer(EppUrlConfig.getInstance().userUrl)
                .append(str)
                .append(URLEncodedUtils.format(parameters, "UTF-8")).toString();

        return url;
    }

}
