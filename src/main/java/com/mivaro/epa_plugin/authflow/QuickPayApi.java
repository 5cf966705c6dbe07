/*
 * Sends three quick-pay signing requests to one endpoint under the configured base URL: card BIN
 * check, signing SMS and signing submit. Each method builds a JSON payload and encodes it with
 * DataEncoder. It adds the payload to the query parameters together with a service name and queues
 * a GET request. Responses go through a shared listener and errors go to this class as the base
 * error listener. setListener must come before sendSignSms, which reads the ID number from it.
 * queryCardBin must come before any response with code 5015, since it is the only method that
 * stores the handler.
 */
package com.mivaro.epa_plugin.authflow;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.authflow.model.CardBinInfo;
import com.mivaro.epa_plugin.authflow.model.QuickPayListener;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.DeviceUtil2;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.authcode.AuthTypeCodes;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 提供快捷支付所需的接口
 * <p>
 * 用法:
 * 1. 调用 QuickPayApi.getInstance().setListener()
 * 2. 调用 QuickPayApi.getInstance().queryCardBin()
 * 3. 调用 QuickPayApi.getInstance().sendSignSms()
 * 4. 调用 QuickPayApi.getInstance().submitSign()
 */

public class QuickPayApi extends BaseRequestErrorListener {

    /**
     * Created lazily by getInstance; the public constructor can still make separate instances,
     * each with its own listener and handler.
     */
    private static QuickPayApi instance;

    private QuickPayListener listener;

    private String baseUrl;

    /**
     * Read when a response arrives, not when its request was sent, so a later queryCardBin with
     * another handler also receives 5015 messages for requests already pending.
     */
    private Handler handler; // 响应码为5015时发送消息

    public QuickPayApi() {
        // The base URL is copied once here, so config changes made after the instance exists are
        // not seen by it.
        baseUrl = EppUrlConfig.getInstance().baseUrl;
    }

    public static QuickPayApi getInstance() {
        if (instance == null) {
            instance = new QuickPayApi();
        }
        return instance;
    }

    public void setListener(QuickPayListener quickPayListener) {
        this.listener = quickPayListener;
    }

    /**
     * 查询卡bin信息
     */
    public void queryCardBin(String cardNo, String bussinessType, final ResultCallback2<ResponseBean> callback, Handler handler) {
        this.handler = handler;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "quickpayCheckCardBin"));
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("cardNo", cardNo);
            reqData.put("bussinessType", bussinessType);
            String enData = DataEncoder.encode(reqData.toString());
            params.add(new BasicNameValuePair("data", enData));
            // Produces baseUrl + "quickpayService/quickpayBankCard.do?" +
            // "service=quickpayCheckCardBin&data=...", with both values form-encoded by
            // URLEncodedUtils.
            StringBuffer urlBuffer = new StringBuffer(baseUrl).append("quickpayService/quickpayBankCard.do?");
            String urlString = urlBuffer.toString() + URLEncodedUtils.format(params, "UTF-8");

            EppJsonRequest request = new EppJsonRequest(Request.Method.GET, urlString, null,buildResponseListener(callback), this);
            VolleyRequestController.getInstance().addToRequestQueue(request);

        } catch (Throwable e) {
            // Any failure while building or queueing, such as a JSONException, reaches the caller
            // synchronously as it is; failures after queueing go to the error listener instead.
            throw sneakyThrow(e);
        }
    }

    /**
     * 发送快捷签约短信
     */
    public void sendSignSms(CardBinInfo bindInfo, String mobilePhone, final ResultCallback2<ResponseBean> callback, String year, String month) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "quickpaySignSendMsg"));
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("cardNo", bindInfo.cardNo);
            reqData.put("payChannelCode", bindInfo.payChannelCode);
            reqData.put("rcsCode", bindInfo.rcsCode);
            reqData.put("payTypeCode", bindInfo.payTypeCode);
            reqData.put("providerCode", bindInfo.providerCode);
            reqData.put("cardType", bindInfo.cardType);
            reqData.put("cardHolderName", bindInfo.cardHolderName);
            reqData.put("certType", AuthTypeCodes.getAuthTypeCode(UserInfoUtil2.getIdType2()));
            // Read from the listener given to setListener, so a null listener here throws before
            // anything is sent.
            reqData.put("certNo", listener.idNo);
            reqData.put("cvv", bindInfo.cvv);
            reqData.put("mobileNo", mobilePhone);
            reqData.put("expYear", year);
            reqData.put("expMonth", month);
            reqData.put("currency", "CNY");

            String enData = DataEncoder.encode(reqData.toString());
            params.add(new BasicNameValuePair("data", enData));
            StringBuffer urlBuffer = new StringBuffer(baseUrl).append("quickpayService/quickpayBankCard.do?");
            String urlString = urlBuffer.toString() + URLEncodedUtils.format(params, "UTF-8");
            EppJsonRequest request = new EppJsonRequest(Request.Method.GET, urlString, null,buildResponseListener(callback), this);
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 提交快捷签约
     */
    public void submitSign(String bindVerifyCode, String bindSign, String sessionId, boolean isRealAuth,
                           String businessSource, String tunnelData, final ResultCallback2<ResponseBean> callback, String bussinessType, boolean isOCRNeeded) {
        // An empty or null source becomes "53" before it is sent as authSourceNo.
        if (TextUtils.isEmpty(businessSource)) {
            businessSource = "53";
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "quickpaySignSubmit"));
        JSONObject reqData = new JSONObject();
        try {
            //sessionId可能为空
            if (null != sessionId) {
                // Only null omits the key; an empty string is still sent as smsSessionId.
                reqData.put("smsSessionId", sessionId);
            }
            reqData.put("phoneCode", bindVerifyCode);
            reqData.put("quickAuthId", bindSign);
            // Booleans go out as the strings "1" and "0", and so does isOCR below.
            reqData.put("isRealAuth", isRealAuth ? "1" : "0");
            reqData.put("deviceId", DeviceUtil2.getDeviceId(EPAFusionState.getContext()));
            reqData.put("platFormCode", "02");
            reqData.put("terminal", "13");
            reqData.put("bussinessType", bussinessType);
            reqData.put("authSourceNo", businessSource);
            reqData.put("terminalNo", "45");
            // tunnelData is left out when it is null or empty, unlike sessionId.
            if (!TextUtils.isEmpty(tunnelData)) {
                reqData.put("tunnelData", tunnelData);
            }
            reqData.put("DeviceSysVersion", DeviceUtil2.getOsVersion());
            reqData.put("city", DeviceInfoHelper.getCity());
            reqData.put("devAlias", DeviceUtil2.getDeviceModel());
            reqData.put("imei", DeviceInfoHelper.getImsi());
            reqData.put("isOCR", isOCRNeeded ? "1" : "0");
            reqData.put("isRoot", DeviceInfoHelper.isRooted());
            reqData.put("mobNum", DeviceInfoHelper.getPhoneNumber());
            reqData.put("province", DeviceInfoHelper.getProvince());
            reqData.put("ssid", DeviceInfoHelper.getWifiSsid());
            reqData.put("wmac", DeviceUtil2.getWifiBssid());
            String enData = DataEncoder.encode(reqData.toString());
            // This payload is percent-encoded here and again by URLEncodedUtils.format, so a "+"
            // in it appears in the URL as %252B; the other two requests encode it only once.
            params.add(new BasicNameValuePair("data", URLEncoder.encode(enData,"UTF-8")));
            StringBuffer urlBuffer = new StringBuffer(baseUrl).append("quickpayService/quickpayBankCard.do?");
            String urlString = urlBuffer.toString() + URLEncodedUtils.format(params, "UTF-8");
            EppJsonRequest request = new EppJsonRequest(Request.Method.GET, urlString, null,buildResponseListener(callback), this);
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Every response first dismisses the shared loading dialog. A null response shows a network
     * message and skips the callback. Code "5015" sends an empty message with what -1 to the
     * stored handler and also skips the callback. Otherwise the callback, if non-null, gets the
     * response.
     */
    private Response.Listener<ResponseBean> buildResponseListener(final ResultCallback2<ResponseBean> callback) {
        return new Response.Listener<ResponseBean>() {
            @Override
            public void onResponse(ResponseBean response) {
                LoadingDialog3.getInstance().dismiss();
                if (response == null) {
                    MessageUtil.showMessage("您的网络不可用，请检查下您的网络状况吧！");
                    return;
                }
                if (("5015").equals(response.getResponseCode())) {
                    handler.sendEmptyMessage(-1);
                    return;
                }
                if (callback != null) {
                    callback.onResult(response);
                }

            }
        };
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts rethrowing
        // a checked exception. The cast is erased, this never returns, and the caller's throw only
        // satisfies the compiler.
        throw (T) thrown;
    }
}
