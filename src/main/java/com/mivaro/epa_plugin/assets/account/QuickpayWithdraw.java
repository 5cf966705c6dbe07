/*
 * Sends the two quick-pay withdrawal SMS requests: one asks for the verification code again, and
 * the other submits the code for validation. Each builds a JSON object from Bundle values, encodes
 * it into a data query parameter on the ftis2SswgsUrl endpoint, and queues a GET EppJsonRequest
 * with this object as error listener.
 */
package com.mivaro.epa_plugin.assets.account;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.epa_plugin.assets.withdraw.MobileVerifyFragmentDialog2.ResendCodeListener;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.config.EppUrlConfig;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickpayWithdraw extends BaseRequestErrorListener {
    /**
     * Read once from EppUrlConfig when the instance is built.
     */
    private String baseUrl;

    /**
     * Created lazily by getInstance; the public constructor still allows separate instances.
     */
    private static QuickpayWithdraw instance;

    public static QuickpayWithdraw getInstance() {
        if (instance == null) {
            instance = new QuickpayWithdraw();
        }
        return instance;
    }

    public QuickpayWithdraw() {
        this.baseUrl = EppUrlConfig.getInstance().baseUrl;
    }

    private ResendCodeListener smsCallback;

    public void requestWithdrawRetrySms(ResendCodeListener listener, Bundle bundle) {
        // Keeps only the latest listener, which also serves as the request's response listener, so
        // ResendCodeListener must be a Response.Listener of ResponseBean.
        smsCallback = listener;
        JSONObject obj = new JSONObject();
        try {
            // A key missing from the Bundle gives null, and org.json's put with null removes the
            // key, so it is left out of the data.
            obj.put("payOrderId", bundle.getString("payOrderId"));
            obj.put("acqOrderId", bundle.getString("acqOrderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String reqData = "data=" + DataEncoder.encodeData(obj.toString());
        String url = EppUrlConfig.getInstance().ftis2SswgsUrl + "quickpayWithdrawRetrySms" + "?" + reqData;
        Logger.error("quickpayWithdrawRetrySms" + " == " + "data=" + obj.toString());
        Logger.errorWithTag("quickpayWithdrawRetrySms", url);
        EppJsonRequest request = new EppJsonRequest(
                Request.Method.GET, url, null, smsCallback, this);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * Lombok's SneakyThrows lets a JSONException from put escape unchecked to the caller, instead
     * of being caught here.
     */
    @SneakyThrows
    public void requestWithdrawValidateSubmit(Bundle bundle, final Response.Listener<ResponseBean> listener) {
        JSONObject obj = new JSONObject();
        obj.put("payOrderId", bundle.getString("payOrderId"));
        obj.put("smsCode", bundle.getString("smsCode"));
        obj.put("acqOrderId", bundle.getString("acqOrderId"));
        obj.put("deviceId", bundle.getString("deviceId"));
        String reqData = "data=" + DataEncoder.encodeData(obj.toString());
        String url = EppUrlConfig.getInstance().ftis2SswgsUrl + "quickpayWithdrawValidateSubmit" + "?" + reqData;
        Logger.error("quickpayWithdrawValidateSubmit" + " == " + "data=" + obj.toString());
        Logger.errorWithTag("quickpayWithdrawValidateSubmit", url);
        EppJsonRequest request = new EppJsonRequest(
                Request.Method.GET, url, null, listener, this);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }
}
