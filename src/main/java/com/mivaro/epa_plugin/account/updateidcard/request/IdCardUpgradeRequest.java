/*
 * Sends one ID-number upgrade call. requestUpgrade wraps the 18-character number in a JSON object
 * and encodes it with DataEncoder. It puts the encoded text in the query string of a URL on the
 * configured HTTPS host and queues an EppJsonRequest on the shared Volley queue. Responses are
 * cast to ResponseBean and passed to the callback, and request errors go to this object as the
 * error listener it inherits from BaseRequestErrorListener.
 */
package com.mivaro.epa_plugin.account.updateidcard.request;

import com.android.volley.Response;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import org.json.JSONObject;

/**
 * 身份证升级
 */
public class IdCardUpgradeRequest extends BaseRequestErrorListener {
    public void requestUpgrade(String target, final ResultCallback2<ResponseBean> callback) {
        try {
            JSONObject eighteenIdNo = new JSONObject();
            eighteenIdNo.put("eighteenIdNo", target);
            // Example: a target "X" becomes {"eighteenIdNo":"X"} before encoding, and the encoded
            // text follows "data=" in the URL.
            String bizStr = DataEncoder.encode(eighteenIdNo.toString());
            String newStr = "data="+ bizStr;
            String url = Environment_Config.getInstance().fitsHttpsUrl + "user/idNoUpgrade.do?service=idNoFifteenUpgradeEighteen&" + newStr;
            EppJsonRequest eppJsonRequest = new EppJsonRequest(url, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    deliverResult((ResponseBean) response);
                }

                public void deliverResult(ResponseBean response) {
                    // A null callback is allowed; the response is then dropped.
                    if (callback != null) {
                        callback.onResult(response);
                    }
                }
            }, this);
            VolleyRequestController.getInstance().addToRequestQueue(eppJsonRequest);
        } catch (Exception e) {
            // If building the JSON, URL or request throws, only the message is logged and the
            // callback is never called, so a caller waiting behind a loading dialog gets no reply
            // from this path.
            Logger.error(e.getMessage());
        }

    }
}
