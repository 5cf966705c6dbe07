/*
 * Builds and queues three POST requests for payment settings: read the single-click pay state,
 * switch it on or off, and check a security password. Each request names this object as its error
 * listener, goes through VolleyRequestController without cache, and hands the parsed ResponseBean
 * to the caller's listener. The two requests that carry data turn a JSON object into DataEncoder
 * output, URL-encode it as UTF-8 and send it under the name "data". No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.mivaro.epa_plugin.account.paymanage;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.DeviceUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.common.App_Config;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManageRequest extends BaseRequestErrorListener
{

    public void querySingleClickPay(Response.Listener<ResponseBean> listener)
    {
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "payment/querySingleClickPay.do";
        // Passes null where setSingleClickPay passes its encoded form body, so this query carries
        // no data of its own.
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url, listener, this, null);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Maps the flags to strings: for example isOpen=true and isFingerPause=false give status "1"
     * and bizType "validatePwd". The result goes only to the given listener.
     */
    public void setSingleClickPay(boolean isOpen, boolean isFingerPause, String message, String spwdSessionId, String needUpdateAuthdata, Response.Listener<ResponseBean> listener)
    {
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "payment/setSingleClickPay.do";
        JSONObject dataJson = new JSONObject();
        try
        {
            dataJson.put("userNo", ExchangeRmdNumUtil.getUser().getAccountNo());
            dataJson.put("status", isOpen ? "1" : "0");
            dataJson.put("bizType", isFingerPause ? "finger" : "validatePwd");
            dataJson.put("message", message);
            dataJson.put("outBizNo", FpProxyUtils.getInstance().getOutBizNo());
            dataJson.put("spwdSessionId", spwdSessionId);
            dataJson.put("caStatus", "0");
            // packageName and appName both receive the host package name.
            dataJson.put("packageName", EPAFusionState.getContext().getPackageName());
            dataJson.put("appName", EPAFusionState.getContext().getPackageName());
            dataJson.put("city", DeviceInfoHelper.getCity());
            dataJson.put("conType", DeviceInfoHelper.getNetType());
            dataJson.put("devAlias", com.mivaro.epa_plugin.utils.DeviceUtil2.getDeviceModel());
            dataJson.put("devId", com.mivaro.epa_plugin.utils.DeviceUtil2.getDeviceId(EPAFusionState.getContext()));
            dataJson.put("ifaaVersion", FpProxyUtils.getInstance().getIfaaVersion());
            dataJson.put("imsi", DeviceInfoHelper.getImsi());
            dataJson.put("isRoot", DeviceInfoHelper.isRooted());
            dataJson.put("lat", DeviceInfoHelper.getLatitude());
            dataJson.put("lng", DeviceInfoHelper.getLongitude());
            dataJson.put("province", DeviceInfoHelper.getProvince());
            // Screen sizes are sent as strings, not numbers.
            dataJson.put("srHeight", String.valueOf(App_Config.APP_MOBILE_HEIGHT));
            dataJson.put("srWidth", String.valueOf(App_Config.APP_MOBILE_WIDTH));
            dataJson.put("ssid", DeviceInfoHelper.getWifiSsid());
            dataJson.put("wmac", DeviceUtil2.getWifiBssid());
            dataJson.put("sysVer", DeviceUtil2.getOsVersion());
            // 都传空
            dataJson.put("pcToken", "");
            dataJson.put("pcToken2", "");
            // The key is sent only when the value is exactly "1". Null, "0" or any other value
            // leaves it out of the JSON.
            if ("1".equals(needUpdateAuthdata))
            {
                dataJson.put("needUpdateAuthdata", needUpdateAuthdata);
            }
        }
        catch (JSONException e1)
        {
            // A JSONException stops filling at the failing key, but the request is still sent with
            // the fields put before it.
            e1.printStackTrace();
        }
        String requestData = "data=";
        try
        {
            // The order matters: the JSON text is encoded by DataEncoder first, then URL-encoded
            // so it can follow "data=" in the form body. If URL encoding throws, the body stays as
            // the bare "data=" prefix.
            requestData += URLEncoder.encode(DataEncoder.encode(dataJson.toString()), "utf-8");
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }

        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url, listener, this, requestData);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * @param password 密码
     * @param pwdType  密码类型
     */
    public void validateSpwd(String password, String pwdType, Response.Listener<ResponseBean> listener)
    {
        // Unlike the other two methods, the parameters go to buildUrl with the safe-handler path
        // instead of into a request body. The "service" pair selects the operation.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "validateSpwd"));
        JSONObject dataJson = new JSONObject();
        try
        {
            dataJson.put("password", password);
            dataJson.put("pwdType", pwdType);
            // If JSON or URL encoding fails, the "data" pair is never added, but the "service"
            // pair is still sent.
            params.add(new BasicNameValuePair("data", URLEncoder.encode(DataEncoder.encode(dataJson.toString()), "utf-8")));
        }
        catch (JSONException | UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }

        String url = buildUrl(EppUrlConfig.getInstance().safeUrl, "safeHandler.do?", params);
        // This EppJsonRequest call takes its arguments in a different order from the two calls
        // above: null comes third and the listener fourth.
        EppJsonRequest request = new EppJsonRequest(Request.Method.POST, url, null, listener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
