/*
 * Turns a server reply into response code, message, token and verify fields. If the reply has an
 * encryptFalg key, responseContent is decrypted with the rnd that encrypted the request and then
 * parsed; otherwise the JSON is used directly.
 */
package com.mivaro.mobile.epa.facecheck.bean;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import org.json.JSONObject;

/**
 * @desc 网络请求返回 bean
 */
public class FVISSCheckBean extends NetworkBean {

    public String token;

    public String verify;

    public FVISSCheckBean(String rnd, JSONObject json) {
        try {
            // Only the key's presence is checked, not its value. An empty responseContent skips
            // decryption, so the fields below are filled only if result was already set.
            if (json != null && json.has("encryptFalg")) {
                String responseContent = json.getString("responseContent");
                if (!TextUtils.isEmpty(responseContent)) {
                    String decrypted = EpaEncrypt.pbeDecrypt(responseContent, rnd);
                    result = new JSONObject(decrypted);
                }
            } else {
                result = json;
            }
            if (result != null) {
                mResponseCode = result.optString("responseCode");
                mResponseMsg = result.optString("responseMsg");
                token = result.optString("token");
                verify = result.optString("verify");
            }
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
    }

}
