/*
 * Sends the user's pay-type requests to the payment server through the Volley request queue and
 * hands the parsed responses to two callbacks that the caller supplies. queryPayTypes posts an
 * encoded sourceSign to the trade server and reports through queryListener to callback.
 * defineDefaultPayTypes and defineUserPayTypes build a JSON payload by hand, encode it with
 * DataEncoder, post it under baseUrl and report through defineListener to fallbackCallback. The
 * service passes itself, a BaseRequestErrorListener, with each request. The callbacks are plain
 * fields, so they must be set before a request starts.
 */
package com.mivaro.epa_plugin.paytype;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeService extends BaseRequestErrorListener {
    /**
     * Read once when the service is created; a later reassignment in EppUrlConfig does not reach
     * this instance.
     */
    private String baseUrl = EppUrlConfig.getInstance().baseUrl;
    /**
     * Receives query results through queryListener; if it is unset when the response arrives, the
     * result is dropped.
     */
    private ResultCallback2<ResponseBean> callback;
    /**
     * Receives the results of both defineDefaultPayTypes and defineUserPayTypes through
     * defineListener.
     */
    private ResultCallback2<ResponseBean> fallbackCallback;

    public void setCallback(ResultCallback2<ResponseBean> callback) {
        this.callback = callback;
    }

    public void setFallbackCallback(ResultCallback2<ResponseBean> fallbackCallback) {
        this.fallbackCallback = fallbackCallback;
    }

    public void queryPayTypes(String sourceSign) {
        // The query goes to the FTIS2 trade server, not to baseUrl as the define requests do.
        String serverUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "paytype/queryUserPayTypes.do";

        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("sourceSign", sourceSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postBody;
        // The body is data= followed by the DataEncoder output of {"sourceSign":...}, URL-encoded
        // so that characters such as + and = survive form decoding.
        try {
            // 添加data编码
            postBody = "data=" + URLEncoder.encode(DataEncoder.encode(reqJson.toString()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            postBody = "data=";
        }
        // queryListener handles success; this is the service itself as a BaseRequestErrorListener.
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, serverUrl, queryListener, this, postBody);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    public Response.Listener<ResponseBean> queryListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            // A null response is treated as a network failure and shown to the user instead of
            // reaching callback.
            if (null == response) {
                MessageUtil.showMessage("您的网络不可用，请检查下您的网络状况吧！");
                return;
            }
            if (null != callback) {
                LogUtils.json(response.getResult2().toString());
                callback.onResult(response);
            }
        }
    };

    public void defineDefaultPayTypes() {
        // 01 is the isAvailable code sent for the default pay types; defineUserPayTypes sends 00.
        defineAvailability("01");
    }

    /**
     * 更改支付通道可用状态
     */
    private void defineAvailability(String isAvailable) {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // 交易信息写入data字段中
        paramsList.add(new BasicNameValuePair("service", "defineUserPayTypes"));
        // The payload is only {"isAvailable":...}. It is sent as the data parameter after
        // DataEncoder encoding, and if encoding throws, the request is still sent without data.
        StringBuffer dataSb = new StringBuffer();
        dataSb.append('{');
        dataSb.append(buildJsonField(isAvailable, "isAvailable"));
        dataSb.append('}');
        Logger.error(dataSb.toString());
        try {
            String ciphertext = DataEncoder.encode(dataSb.toString());
            URLEncoder.encode(ciphertext, "UTF-8");
            paramsList.add(new BasicNameValuePair("data", ciphertext));
        } catch (Exception e) {
            Logger.errorWithStack(e);
        }
        String url = buildUrl(baseUrl, "paytype/defineUserPayTypes.do?", paramsList);
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url.toString(), null, defineListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * @param isSimplepwd 简密还是复杂密码
     */
    public void defineUserPayTypes(String isSimplepwd, String password,
                                   ArrayList<BankCardInfo2> payTypes, String sourceSign) {
        // Sends availability 00 together with the password and the JSON array of the given cards.
        postDefineUserPayTypes("00", isSimplepwd, password, buildPayTypeInfo(payTypes), sourceSign);
    }

    private String buildPayTypeInfo(ArrayList<BankCardInfo2> payTypes) {
        StringBuffer sb = new StringBuffer();
        sb.append('[');
        // Each card is written by BankCardInfo2.toJsonString and followed by a comma; for two
        // cards A and B the buffer holds [A,B, before the last comma is removed, giving [A,B].
        for (BankCardInfo2 bankCardInfo2 : payTypes) {
            sb.append(BankCardInfo2.toJsonString(bankCardInfo2));
            sb.append(',');
        }
        // The guard keeps the opening bracket when the list is empty, so an empty list yields [].
        if (!payTypes.isEmpty()) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(']');
        Logger.error("buffer.toString()   ==   " + sb.toString());
        return sb.toString();
    }

    public Response.Listener<ResponseBean> defineListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            if (null == response) {
                MessageUtil.showMessage("您的网络不可用，请检查下您的网络状况吧！");
                return;
            }

            // Null responses never get this far; results are dropped when fallbackCallback is
            // unset.
            if (null != fallbackCallback) {
                fallbackCallback.onResult(response);
            }
        }
    };

    private void postDefineUserPayTypes(String isAvailable, String isSimplepwd,
                                        String password, String payTypeInfo, String sourceSign) {
        StringBuffer sb = new StringBuffer();
        sb.append('{');
        sb.append(buildJsonField(isAvailable, "isAvailable"));
        sb.append(',');
        sb.append(buildJsonField(isSimplepwd, "isSimplepwd"));
        sb.append(',');
        // The password field depends on isSimplepwd: for 01 it is first run through
        // DataEncoder.decode, for 00 it is sent as given, and for any other value it is left out.
        if ("01".equals(isSimplepwd)) {
            sb.append(buildJsonField(DataEncoder.decode(password), "password"));
            sb.append(',');
        } else if ("00".equals(isSimplepwd)) {
            sb.append(buildJsonField(password, "password"));
            sb.append(',');
        }
        sb.append(buildJsonField(sourceSign, "sourceSign"));
        sb.append(',');

        // payTypeInfo is already JSON array text from buildPayTypeInfo, so it is inserted without
        // quotes.
        sb.append("\"payTypeInfo\":" + payTypeInfo);
        sb.append('}');

        String dataParams = "";
        Map<String, String> params = new HashMap<String, String>();
        try {

            // The whole object is encoded with DataEncoder and then URL-encoded into the data
            // parameter; if either step throws, params stays empty and the request is sent without
            // data.
            String ciphertext = DataEncoder.encode(sb.toString());
            dataParams = URLEncoder.encode(ciphertext, "UTF-8");
            params.put("data", dataParams);
        } catch (Exception e) {
            Logger.errorWithStack(e);
        }


        // The service name travels in the URL query string, while data goes in the request
        // parameters.
        String url = baseUrl + "paytype/defineUserPayTypes.do?" + "service=defineUserPayTypes";
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url,
                params, defineListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Returns "name":"value" with the value escaped by JSONObject.quote; the name is inserted as
     * is, so it must not contain quotes or backslashes.
     */
    public StringBuilder buildJsonField(
            String value, String name) {
        return new StringBuilder().append(
                "\"" + name + "\":" + JSONObject.quote(String.valueOf(value)));
    }
}
