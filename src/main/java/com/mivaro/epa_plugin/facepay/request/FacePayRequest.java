/*
 * Implements FacePayService on Volley: each method builds a POST EppJsonRequest and queues it
 * without cache on the VolleyRequestController singleton, passing this instance along. Request
 * payloads are JSON strings passed through DataEncoder.encode. validateSpwd and openFacePayCsi
 * give the encoded data to EppJsonRequest as a parameter map, while openFacePayBySms and
 * auditFacePay put service and data into the URL query through UrlBuilder with a null map.
 * queryFacePayStatus sends only the service name. The two open calls add device identifiers to the
 * caller's JSONObject before encoding it.
 */
package com.mivaro.epa_plugin.facepay.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.facepay.presenter.FacePayPresenter.FacePayService;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.DeviceUtil2;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.UrlBuilder;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FacePay接口请求类
 */

public class FacePayRequest implements FacePayService {

    //校验消费密码，获取sessionId
    @Override
    public void validateSpwd(String spwd, String type, Response.Listener<ResponseBean> listener
            , Response.ErrorListener errorListener) {
        // Only the service name goes into the URL; the password travels in the encoded data entry
        // of the map.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "validateSpwd"));
        Map<String, String> map = new HashMap<>();
        JSONObject data = new JSONObject();
        try {
            data.put("password", spwd);
            data.put("pwdType", type);
            // data is put only after both fields succeed; if a put throws, the map stays empty and
            // the request is still sent.
            map.put("data", DataEncoder.encode(data.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlBuilder.buildUrl(EppUrlConfig.getInstance().safeUrl, "safeHandler.do?", params);
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url
                , map, listener, errorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    //发送验证码
    @Override
    public void openFacePayBySms(JSONObject params, Response.Listener<ResponseBean> listener
            , Response.ErrorListener errorListener) {
        // A null object returns silently, so neither listener is called and the caller gets no
        // response.
        if (params == null) {
            return;
        }
        try {
            // Writes into the caller's object, so these fields stay on it after the call; the MAC
            // here comes from getWifiBssid, not getMacAddress as in openFacePayCsi.
            params.put("clientMAC", DeviceUtil2.getWifiBssid());
            params.put("deivceId", DeviceInfoHelper.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("service", "openFacePayBySms"));
        params1.add(new BasicNameValuePair("data", DataEncoder.encode(params.toString())));
        // Uses the safe/ path under baseUrl, the same endpoint auditFacePay uses, whereas
        // validateSpwd uses safeUrl.
        String url = UrlBuilder.buildUrl(EppUrlConfig.getInstance().baseUrl+"safe/", "safeHandler.do?", params1);
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url
                , null, listener, errorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    //查询面部识别状态
    @Override
    public void queryFacePayStatus(Response.Listener<ResponseBean> listener, Response.ErrorListener errorListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "queryFacePayStatus"));
        // Unlike the other calls this one targets the userInfo/queryUserInfo.do endpoint and sends
        // no data entry.
        String url = UrlBuilder.buildUrl(EppUrlConfig.getInstance().baseUrl+"userInfo/"
                , "queryUserInfo.do?", params);
        Logger.debugWithTag("queryFacePayStatus", "params:" + params);
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url
                , null, listener, errorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    //开通面部识别
    @Override
    public void openFacePayCsi(JSONObject params, Response.Listener<ResponseBean> listener
            , Response.ErrorListener errorListener) {
        // Logs and returns without calling either listener, so the caller gets no response.
        if (params == null) {
            Logger.error("openFacePayCsi接口传入参数为空");
            return;
        }
        try {
            params.put("clientMAC", DeviceInfoHelper.getMacAddress());
            params.put("devId", DeviceInfoHelper.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("service", "openFacePayCsi"));
        params1.add(new BasicNameValuePair("data", DataEncoder.encode(params.toString())));
        // The request content is sent through this map; the URL below carries no query parameters.
        Map<String, String> map = new HashMap<>();
        map.put("service", "openFacePayCsi");
        map.put("data", DataEncoder.encode(params.toString()));
        // The base URL comes from Environment_Config's trade server rather than EppUrlConfig,
        // unlike the other four calls.
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade)
                + "facePay/openFacePayCsi.do?";
        Logger.debugWithTag("openFacePayCsi", "params:" + params1);
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url
                , map, listener, errorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    //审核面部识别
    @Override
    public void auditFacePay(JSONObject params, Response.Listener<ResponseBean> listener, Response.ErrorListener errorListener) {
        // Logs and returns without calling either listener, so the caller gets no response.
        if (params == null) {
            Logger.error("auditFacePay接口传入参数为空");
            return;
        }
        // No device fields are added here; the object is encoded exactly as the presenter built
        // it, token included.
        List<NameValuePair> params1 = new ArrayList<>();
        params1.add(new BasicNameValuePair("service", "auditFacePay"));
        params1.add(new BasicNameValuePair("data", DataEncoder.encode(params.toString())));
        String url = UrlBuilder.buildUrl(EppUrlConfig.getInstance().baseUrl+"safe/", "safeHandler.do?", params1);
        Logger.debugWithTag("auditFacePay", "params:" + params1);
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url
                , null, listener, errorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
