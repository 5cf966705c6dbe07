/*
 * Fetches the switch data for one function key, with every parameter carried in the URL.
 * querySwitch builds a service=getFunctions parameter and a "data" parameter holding URL-encoded
 * JSON, then queues the request with version headers. handleSwitchDataResponse builds a
 * SwitchDateCollection directly from the response result. It calls setSuccess with its map only
 * when the code is "0000", and serviceError otherwise. Unlike ModuleSwitchPresenter, nothing is
 * signed and there is no "payload" unwrapping.
 */
package com.mivaro.mobile.epa.switchmodule.presenter;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.switchmodule.cache.SwitchCache;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;
import com.mivaro.mobile.epa.switchmodule.model.SwitchDateCollection;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SwitchPresenter {

    /**
     * Ends with "?" so the formatted query string can be appended directly.
     */
    private static String FUNCTIONS_PATH = "switch/getFunctions.do?";

    public interface SwitchCallback {
        void setSuccess(Map<String, SwitchDate> maps);

        void serviceError(String code, String message);
    }

    /**
     * A missing response or result yields serviceError with an empty code. Any other response is
     * passed whole to SwitchDateCollection.
     */
    private void handleSwitchDataResponse(NetworkBean response, final SwitchCallback callback) {
        if (response != null && response.result != null) {
            LogUtils.i("SwitchPresenter", "onDataResponse:" + response.result.toString());

            SwitchDateCollection switchDateCollection = new SwitchDateCollection(response.result);
            // The code and message are read as fields of the collection, not through getters.
            if ("0000".equals(switchDateCollection.code)) {

                Map<String, SwitchDate> switchDates = switchDateCollection.getSwitchDates();
                if (callback != null) {
                    callback.setSuccess(switchDates);
                }
            } else {
                if (callback != null) {
                    callback.serviceError(switchDateCollection.code, switchDateCollection.message);
                }
            }

        } else {
            if (callback != null) {
                callback.serviceError("", "no_data");
            }
        }
    }

    public void querySwitch(String appId, String eppVersion, String terminalType,
                            String sourceType, String key, String version, final SwitchCallback callback) {
        String url = SwitchCache.getFtisUrl() + FUNCTIONS_PATH;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "getFunctions"));
        try {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("appId", appId);
            hashMap.put("functionKey", key);
            hashMap.put("sourceType", sourceType);
            // A null or empty version leaves functionVersion out of the JSON entirely.
            if (!TextUtils.isEmpty(version)) {
                hashMap.put("functionVersion", version);
            }
            JSONObject jsonObject = new JSONObject(hashMap);

            LogUtils.d("jsonObject：" + jsonObject);
            String jsonObjectString = jsonObject.toString();
            // The JSON is encoded here, and URLEncodedUtils.format encodes the value again, so it
            // appears encoded twice in the URL. For example, "{" becomes "%7B" here and "%257B" in
            // the final URL.
            jsonObjectString = URLEncoder.encode(jsonObjectString, "utf-8");
            params.add(new BasicNameValuePair("data", jsonObjectString));
        } catch (Exception ex) {
            // If anything above throws before the add, the "data" parameter is missing and only
            // service=getFunctions is sent.
            LogUtils.logException(ex);
        }
        url = url + URLEncodedUtils.format(params, "utf-8");
        LogUtils.i("querySwitchRequest", "url:" + url);

        // This constructor receives no body, so the request relies on the query string alone.
        NetworkBeanRequest request = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {

            @Override
            public void onResponse(final NetworkBean response) {
                handleSwitchDataResponse(response, callback);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.serviceError("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("eppVersion", eppVersion);
        extraHeaders.put("terminalType", terminalType);
        request.setHeaders(extraHeaders);
        // The tag differs from the one ModuleSwitchPresenter uses, so the two kinds of request can
        // be told apart in the queue.
        VolleyRequestController.getInstance().addToRequestQueue(request, "querySwitchRequest", false);
    }

}
