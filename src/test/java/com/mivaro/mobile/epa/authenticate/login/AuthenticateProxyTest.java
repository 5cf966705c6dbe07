package com.mivaro.mobile.epa.authenticate.login;

import static org.junit.Assert.assertEquals;

import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthenticateProxyTest {

    private final List<String> calls = new ArrayList<>();

    private final AuthenticateProxy.AuthCallback callback = new AuthenticateProxy.AuthCallback() {
        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onFailure(String code, String msg) {
            calls.add("failure:" + code + ":" + msg);
        }

        @Override
        public void onOpenUrl(String url) {
            calls.add("open:" + url);
        }
    };

    private static NetworkBean reply(String json) throws Exception {
        return new NetworkBean(new JSONObject(json));
    }

    @Test
    public void successCodeSignsIn() throws Exception {
        AuthenticateProxy.handleResponse(reply("{\"responseCode\":\"0000\",\"openUrl\":\"https://x.example/a\"}"), callback);
        assertEquals("[success]", calls.toString());
    }

    @Test
    public void replyWithPageUrlContinuesInPage() throws Exception {
        AuthenticateProxy.handleResponse(reply("{\"responseCode\":\"5015\",\"openUrl\":\"https://x.example/sms\"}"), callback);
        assertEquals("[open:https://x.example/sms]", calls.toString());
    }

    @Test
    public void otherCodesFailWithServerCodeAndMessage() throws Exception {
        AuthenticateProxy.handleResponse(reply("{\"responseCode\":\"needUserAuth\",\"responseMsg\":\"auth\"}"), callback);
        AuthenticateProxy.handleResponse(null, callback);
        assertEquals("[failure:needUserAuth:auth, failure::no_data]", calls.toString());
    }
}
