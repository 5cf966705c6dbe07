/*
 * Checks the payment password and reports each step to the Handler given at construction as a
 * Message. querySimpleComplex asks which password type the user has and sends what 0 with the
 * securityType string as obj, which the caller then passes to validatePassword. validatePassword
 * sends the password and serial number. The handler gets what 1 with the sign on responseCode
 * 0000, and what 2 with the server's message otherwise. A null response sends no message.
 */
package com.mivaro.epa_plugin.assets.account;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.JsonHelper;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.config.EppUrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordVerifier extends BaseRequestErrorListener {

    /**
     * Every result is delivered by sending to this Handler, so it is handled on the Handler's
     * looper thread.
     */
    private Handler handler;

    public PasswordVerifier(Handler handler) {
        this.handler = handler;
    }

    public void querySimpleComplex() {
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("service", "showSimpleComplex"));
        StringBuffer url = new StringBuffer(EppUrlConfig.getInstance().paymentPwdUrl)
                .append("showSimpleComplex").append(".do");
        EppJsonRequest request = new EppJsonRequest(url.toString(), values
                , securityTypeListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * securityType "1" selects the simple form: the password goes through encodePassword under the
     * key paymentSimplepwd. Any other value, including null, sends the password as passed under
     * paymentPwd. Both forms build a JSON object by hand with serialNo and send its encoding as
     * the data pair.
     */
    public void validatePassword(String securityType, String password, String serialNo) {
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("service", "validatePassword"));
        if ("1".equals(securityType)) {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append(JsonHelper.buildJsonPair(DataEncoder.encodePassword(password), "paymentSimplepwd"));
            sb.append(",");
            sb.append(JsonHelper.buildJsonPair(serialNo, "serialNo"));
            sb.append("}");
            values.add(new BasicNameValuePair("data", DataEncoder.encodeData(sb.toString())));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append(JsonHelper.buildJsonPair(password, "paymentPwd"));
            sb.append(",");
            sb.append(JsonHelper.buildJsonPair(serialNo, "serialNo"));
            sb.append("}");
            values.add(new BasicNameValuePair("data", DataEncoder.encodeData(sb.toString())));
        }

        StringBuffer url = new StringBuffer(EppUrlConfig.getInstance().paymentPwdUrl)
                .append("validatePassword").append(".do");
        EppJsonRequest request = new EppJsonRequest(url.toString(), values, signListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * what 0 is sent even when securityType is absent or a JSONException occurs, with obj left
     * null, so the handler must treat null as an unknown type.
     */
    Response.Listener<ResponseBean> securityTypeListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            if (response == null) {
                return;
            }
            Message msg = handler.obtainMessage(0);

            JSONObject resultData = response.getResult2();

            try {
                if (resultData.has("responseData")) {
                    JSONObject data = resultData.getJSONObject("responseData");
                    if (data.has("securityType")) {
                        msg.obj = data.getString("securityType");
                    }
                }
            } catch (JSONException e) {
            }
            handler.sendMessage(msg);
        }
    };

    /**
     * Branches on the bean's own response code, not on the body. On 0000 it sends what 1 with the
     * sign, or with obj null if no sign is present. A JSONException there is only logged, and no
     * message is sent.
     */
    Response.Listener<ResponseBean> signListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            if (response == null) {
                return;
            }
            if ("0000".equals(response.getResponseCode())) {
                try {
                    Message msg = handler.obtainMessage(1);
                    JSONObject json = response.getResult2();
                    if (json.has("responseData")) {
                        JSONObject data = json.getJSONObject("responseData");
                        if (data.has("sign")) {
                            msg.obj = data.getString("sign");
                        }
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    Logger.error(e.getMessage());
                }
            } else {
                // 显示具体的错误信息
                Message msg = handler.obtainMessage(2);
                msg.obj = response.getResponseMsg();
                handler.sendMessage(msg);
            }
        }
    };

}
