/*
 * Sends two status values and an id to the trade server's account/bofSnBankOpen endpoint and
 * reports the reply through BofSnBankOpenCallback. openBofSnBank packs the values into JSON and
 * encrypts it with EpaEncrypt.pbeLocalEncrypt. buildRequestUrl then puts the service name and the
 * ciphertext into the query string. The queued PrimaryRealNameRequest routes replies to
 * handleResponse and transport errors to onFail.
 */
package com.mivaro.mobile.epa.primaryrealname.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.bank.PrimaryRealNameRequest;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BofSnBankOpenRequest {
    /**
     * Package-private; used as the context argument of the request built here.
     */
    Activity activity;

    public interface BofSnBankOpenCallback {

        void onSuccess(JSONObject json);

        void onFail(String msg);
    }


    public BofSnBankOpenRequest(Activity activity){
        this.activity = activity;
    }

    public void openBofSnBank(String bofStatus, String snBankStatus, String quickAuthId, final BofSnBankOpenCallback callback, UomBean uom){
        // Order matters for the URL: service is added first, so the query string reads
        // service=bofSnBankOpen&data=....
        List<NameValuePair> parameters = new LinkedList<NameValuePair>();
        parameters.add(new BasicNameValuePair("service", "bofSnBankOpen"));
        // The three values travel only inside the encrypted data parameter, not as separate query
        // fields.
        Map<String, String> map = new HashMap<>();
        map.put("bofStatus", bofStatus);
        map.put("quickAuthId", quickAuthId);
        map.put("snBankStatus", snBankStatus);
        JSONObject object = new JSONObject(map);

        try {
            parameters.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(object.toString())));
            // For base URL B the result is B + "account/bofSnBankOpen?service=bofSnBankOpen&data="
            // + the URL-encoded ciphertext.
            String requestUrl = buildRequestUrl(Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade),
                    "account/bofSnBankOpen?", parameters);
            NetworkBeanRequest request = new PrimaryRealNameRequest(activity, requestUrl, new Response.Listener<NetworkBean>() {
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
            request.setUomObject(uom);
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Exception e){}
    }

    /**
     * 返回数据回调处理
     * @param response 返回数据
     * @param callback 成功失败回调处理类
     */
    private void handleResponse(NetworkBean response, BofSnBankOpenCallback callback){

        // A null bean or null result reports onFail("no_data"). responseCode "0000" passes the
        // whole result object, responseCode included, to onSuccess. Any other code reports
        // responseMsg, or "" when that field is absent.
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


    /**
     * 拼接url
     */
    private String buildRequestUrl(String baseUrl, String action, List<NameValuePair> list){
        // The action must end with "?" because the encoded pairs are appended directly.
        // URLEncodedUtils joins pairs with & and form-encodes values as UTF-8, so [service=a,
        // data=x y] becomes service=a&data=x+y. The full URL, ciphertext included, is written to
        // the debug log before it is returned.
        StringBuffer stringBuffer = new StringBuffer(baseUrl);
        stringBuffer.append(action).append(URLEncodedUtils.format(list, "UTF-8"));
        LogUtils.d(stringBuffer.toString());
        return stringBuffer.toString();
    }
}
