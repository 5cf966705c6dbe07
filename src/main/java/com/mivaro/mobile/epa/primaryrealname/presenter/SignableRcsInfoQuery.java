/*
 * Fetches the signable Rcs info list for a pay type and business type from the trade server's
 * quickPayService endpoint, and returns the raw JSON reply. querySignableRcsInfo encrypts the two
 * inputs into a data parameter, and buildRequestUrl assembles and logs the URL. The queued
 * PrimaryRealNameRequest sends replies to handleResponse and transport errors to onFail.
 */
package com.mivaro.mobile.epa.primaryrealname.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.base.ActivityHolder;
import com.mivaro.mobile.epa.primaryrealname.bank.PrimaryRealNameRequest;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SignableRcsInfoQuery extends ActivityHolder {

    public interface SignableRcsInfoCallback {
        /**
         * 成功回调 返回的json数据
         * @param json 返回数据
         */
        void onSuccess(JSONObject json);

        /**
         * 失败回调
         * @param msg 失败描述
         */
        void onFail(String msg);
    }


    /**
     * activity is the field inherited from ActivityHolder and serves as the request's context.
     */
    public SignableRcsInfoQuery(Activity activity) {
        this.activity = activity;
    }



    /**
     * 获取可签约信息列表
     * @param callback  回调
     */
    public void querySignableRcsInfo(String payTypeCode, String bussinessType, final SignableRcsInfoCallback callback) {
        // service goes first, so the query string starts with service=querySignableRcsInfoList and
        // data follows.
        List<NameValuePair> list = new LinkedList<>();
        list.add(new BasicNameValuePair("service", "querySignableRcsInfoList"));

        Map<String, String> map = new HashMap<>();
        map.put("payTypeCode", payTypeCode);
        map.put("bussinessType", bussinessType);
        // Both inputs travel only inside the encrypted data value, under the keys payTypeCode and
        // bussinessType.
        JSONObject object = new JSONObject(map);
        list.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(object.toString())));

        // The service path is appended to the base before the action. This gives base +
        // "quickPayService/querySignableRcsInfoList?service=querySignableRcsInfoList&data=" + the
        // encoded ciphertext.
        String url = buildRequestUrl(Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "quickPayService/",
                "querySignableRcsInfoList?", list);
        PrimaryRealNameRequest request = new PrimaryRealNameRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleResponse(response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFail(VolleyErrorHelper.getMessage(error));
                }
            }
        });

        VolleyRequestController.getInstance().addToRequestQueue(request);

    }

    /**
     * 拼接url
     */
    private String buildRequestUrl(String baseUrl, String action, List<NameValuePair> list){
        // The action must end with "?" because the pairs are appended directly. URLEncodedUtils
        // form-encodes each value as UTF-8 and joins the pairs with &. The whole URL, including
        // the encrypted data, goes to the debug log.
        StringBuffer stringBuffer = new StringBuffer(baseUrl);
        stringBuffer.append(action).append(URLEncodedUtils.format(list, "UTF-8"));
        LogUtils.d(stringBuffer.toString());
        return stringBuffer.toString();
    }


    /**
     * 返回数据回调处理
     * @param response 返回数据
     * @param callback 成功失败回调处理类
     */
    private void handleResponse(NetworkBean response, SignableRcsInfoCallback callback){
        // There are three outcomes. A null bean or null result gives onFail("no_data").
        // responseCode "0000" hands the entire result object to onSuccess. Any other code gives
        // onFail with responseMsg, or "" if that field is absent. Each call checks callback for
        // null, so a null callback discards the outcome.
        if (response == null || response.result == null) {
            if (callback != null) {
                callback.onFail("no_data");
            }
            return;
        }
        JSONObject object = response.result;
        String responseCode = object.optString("responseCode");
        if ("0000".equals(responseCode)) {
            if (callback != null) {
                callback.onSuccess(object);
            }
        } else {
            if (callback != null) {
                callback.onFail(object.optString("responseMsg"));
            }
        }
    }

}
